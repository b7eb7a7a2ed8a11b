package com.velvalio.shared.components

import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.Util
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultBeforeStartComponent(
    val addInterestsProceed: (isUpdatingGoal: Boolean) -> Unit // will be called when proceed button on interests screen is clicked
) : BeforeStartComponent {

    private val _states =
        MutableStateFlow<BeforeStartScreenStates>(BeforeStartScreenStates.Loading)
    override val screenStates: Flow<BeforeStartScreenStates>
        get() = _states

    override val isUpdateScreen get() = isUpdatingGoal

    private val _interests = MutableStateFlow<ArrayList<String>>(arrayListOf())
    override val userInterests: Flow<List<String>> get() = _interests

    private val _userDedicatedHours = MutableStateFlow(0L)
    override val userDedicatedHours: Flow<Long>
        get() = _userDedicatedHours

    override val currentTheme: Flow<ThemeModel>
        get() = ThemeRepository.currentThemeModel

    // necessary parameters
    private lateinit var existingInterests: ArrayList<String>
    private val removedInterests = arrayListOf<String>()
    private var isUpdatingGoal = false

    /*
    will be called when screen is displayed
     */
    override suspend fun getInterestsIfAvailable() {
        withContext(Dispatchers.Main) {
            _states.value = BeforeStartScreenStates.Loading // update screen state to loading
        }

        delay(300)

        // The list is reset so that repeated loads don't accumulate entries.
        existingInterests = arrayListOf()
        VelvalioDatabase.getUserInterest().forEach { // fetch existing interests if not null, then save in existingInterests list
            if (!it.taskName.isNullOrEmpty()) {
                existingInterests.add(it.taskName)
            }
        }

        // Missing hours load as 0.
        _userDedicatedHours.value = VelvalioDatabase.getUserDedicatedHours() ?: 0L // getting existing dedicated hours if any

        withContext(Dispatchers.Main) {
            // Goals count as being updated only when at least one interest is stored.
            isUpdatingGoal = existingInterests.isNotEmpty() // the existingInterests size were > 0, user is updating there interests
            _interests.value = existingInterests // save the existingInterests for displaying them in interests lazy vertical grid
            _states.value = BeforeStartScreenStates.NotLoading // update screen state to not loading
        }
    }

    /*
    this function will be called when proceed button on interests screen is clicked
     */
    override suspend fun onProceedClicked(userDedicatedHours: Int) {
        /**
         * if isUpdatingGoal is false (!isUpdatingGoal), then it means the user is setting his/her goals first time. So just get his/her dedicatedHours and interests list which he/her added and save them in database
         * else, (isUpdatingGoal == true), it means the user is updating his/her goals. So first check if existing dedicatedHours is same as previous, or not, if not, then simply update the dedicatedHours here,
         * if removedInterests (interests which are removed by user in addInterestBottomSheet) list is not empty, then delete each interests from database
         * then get all interests which are in "_interests" but not in "existingInterests", together with those which were deleted from database above but added again, and adds the interests in database.
         */
        if (!isUpdatingGoal) {
            VelvalioDatabase.addUserDedicatedHours(hours = userDedicatedHours)
            VelvalioDatabase.addInterests(interests = _interests.value)
        } else {
            if (userDedicatedHours != _userDedicatedHours.value.toInt()) {
                VelvalioDatabase.updateExistingUserDedicatedHours(
                    previous = _userDedicatedHours.value.toInt(),
                    updated = userDedicatedHours
                )
            }
            // Deletion must run before adding, or a re-added interest would be inserted and then
            // deleted.
            if (removedInterests.isNotEmpty()) {
                VelvalioDatabase.deleteInterests(interests = removedInterests)
            }

            val addedInterests = _interests.value.filterNot {
                // This keeps interests not in the database, plus re-added ones already deleted
                // above. For example, existing [A, B], removed [B] and current [A, B, C] give
                // added [B, C].
                existingInterests.contains(it) && !removedInterests.contains(it)
            }
            VelvalioDatabase.addInterests(interests = addedInterests)
        }

        withContext(Dispatchers.Main) {
            // Navigation runs only after every database write above has finished.
            addInterestsProceed(isUpdatingGoal)
        }
    }

    /*
    this function will be called when a interest is added in addInterestBottomSheet
     */
    override fun addInterest(interest: String) {
        // Empty strings and duplicates are ignored. The comparison uses the capitalized text, as
        // it is stored.
        if (_interests.value.contains(Util.capitalizeWords(interest)) || interest.isEmpty())
            return
        _interests.value = ArrayList(_interests.value).apply {
            add(Util.capitalizeWords(interest))
        }
    }

    /*
    this function will be called when a interest is removed in addInterestBottomSheet
     */
    override fun removeInterest(interest: String) {
        // Only interests already in the database are recorded for deletion. Ones added this
        // session are just dropped from the list. The guard also keeps existingInterests, a
        // lateinit, from being read before loading.
        if (isUpdatingGoal) {
            if (existingInterests.contains(interest))
                removedInterests.add(interest)
        }
        _interests.value = ArrayList(_interests.value).apply {
            remove(interest)
        }
    }

    /*
    function to check if any interests added on onboarding screen
     */
    override val isInterestAdded: Boolean get() {
        return _interests.value.isNotEmpty()
    }
}
