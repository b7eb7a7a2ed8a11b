package com.arkivanov.essenty.parcelable

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlin.reflect.KClass

internal class AndroidParcelableContainer(
    private var bundle: Bundle? = null
) : ParcelableContainer, Parcelable {

    private var value: Parcelable? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : Parcelable> consume(clazz: KClass<out T>): T? {
        val value =
            value ?: bundle?.run {
                // Without this class loader, the Bundle may not find the stored Parcelable's class
                // when unparcelling and throw ClassNotFoundException.
                classLoader = clazz.java.classLoader
                getParcelable(KEY)
            }

        // Consuming is one-shot: both sources are cleared, so a second call returns null.
        this.value = null
        bundle = null

        return value as T?
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A value set in memory wins over a restored bundle. It is wrapped under KEY so consume
        // can read it back.
        val bundle = value?.let { bundleOf(KEY to it) }
            ?: bundle

        dest.writeBundle(bundle)
    }

    override fun set(value: Parcelable?) {
        this.value = value
        // Drop the restored bundle so a stale saved value is never written later.
        bundle = null
    }

    companion object CREATOR : Parcelable.Creator<AndroidParcelableContainer> {
        private const val KEY = "key"

        override fun createFromParcel(parcel: Parcel): AndroidParcelableContainer =
            AndroidParcelableContainer(parcel.readBundle())

        override fun newArray(size: Int): Array<AndroidParcelableContainer?> = arrayOfNulls(size)
    }
}
