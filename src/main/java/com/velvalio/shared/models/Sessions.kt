/*
 * Records one session with its calendar date, optional task name and optional duration, and makes
 * it Parcelable so Android can pass it between components; writeToParcel and Creator must read and
 * write the fields in the same order.
 */
package com.velvalio.shared.models

import android.os.Parcel
import android.os.Parcelable
import java.util.GregorianCalendar

data class Sessions(val id: Long, val date: GregorianCalendar, val taskName: String?, val duration: Long?) : Parcelable {
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeSerializable(date)
        out.writeString(taskName)
        // Flag 0 stands for a null duration and no long follows it, while flag 1 is followed by
        // the duration.
        if (duration == null) { out.writeInt(0) } else {
            out.writeInt(1)
            out.writeLong(duration)
        }
    }

    class Creator : Parcelable.Creator<Sessions> {
        override fun createFromParcel(parcel: Parcel): Sessions = Sessions(
            parcel.readLong(),
            parcel.readSerializable() as GregorianCalendar,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<Sessions?> = arrayOfNulls(size)
    }

    /**
     * Android looks up this static CREATOR field to rebuild Sessions objects from a Parcel.
     */
    companion object { @JvmField val CREATOR: Parcelable.Creator<Sessions> = Creator() }
}
