/*
 * Holds one calendar day's sessions and completion percentage, and implements Parcelable by hand
 * so the day can be written to and rebuilt from an Android Parcel.
 */
package com.velvalio.shared.models

import android.os.Parcel
import android.os.Parcelable
import java.util.GregorianCalendar

data class PomodoroDay(val date: GregorianCalendar, val sessions: List<Sessions>, val percentageComplete: Float) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as date, session count, each session, then percentage, and
     * createFromParcel must read them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        // The count comes before the sessions so the reader knows how many Sessions records to
        // decode from the stream.
        parcel.writeInt(sessions.size)
        sessions.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeFloat(percentageComplete)
    }

    companion object CREATOR : Parcelable.Creator<PomodoroDay> {
        override fun createFromParcel(parcel: Parcel): PomodoroDay {
            // The cast relies on the first field being the GregorianCalendar written by
            // writeToParcel.
            val calendar = parcel.readSerializable() as GregorianCalendar
            val sessionsSize = parcel.readInt()
            val sessions = mutableListOf<Sessions>()
            // A count of zero yields an empty session list.
            for (i in 0 until sessionsSize){
                val session = Sessions.CREATOR.createFromParcel(parcel)
                sessions.add(session)
            }
            val percentageComplete = parcel.readFloat()
            return PomodoroDay(
                date = calendar,
                sessions = sessions,
                percentageComplete = percentageComplete
                );
        }

        override fun newArray(size: Int): Array<PomodoroDay?> {
            return arrayOfNulls(size);
        }

    }
}
