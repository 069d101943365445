/*
 * Holds what the assignee chooser shows: status flags, an error message, the full user list, the
 * search query and the filtered list. Each with* helper returns a copy that sets one status flag
 * and clears the others, so a state built only through them has at most one flag true. The
 * Parcelable code is written by hand, so writeToParcel and CREATOR must keep the same field order.
 */
package com.melvinia.presentation.features.compose.assignee

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.UserUi

data class AssigneeChooserState(
  val mailboxId: IdLong<*> = IdLong<Any>(),
  val isLoading: Boolean = false,
  val isOffline: Boolean = false,
  val isError: Boolean = false,
  val errorMessage: String = "",
  val items: List<UserUi> = listOf(),
  val query: String = "",
  val filteredItems: List<UserUi> = listOf()
) : Parcelable {

  /**
   * Items, query and filteredItems are kept, so earlier results stay alongside the error.
   */
  fun withError(errorMessage: String): AssigneeChooserState {
    return copy(
      isLoading = false,
      isOffline = false,
      isError = true,
      errorMessage = errorMessage
    )
  }

  fun withLoading(): AssigneeChooserState {
    return copy(
      isLoading = true,
      isOffline = false,
      isError = false,
    )
  }

  fun withOffline(): AssigneeChooserState {
    return copy(
      isLoading = false,
      isOffline = true,
      isError = false
    )
  }

  /**
   * Resets the search, so loading 5 users after the query "an" leaves all 5 visible with an empty
   * query.
   */
  fun withItems(items: List<UserUi>): AssigneeChooserState {
    return copy(
      isLoading = false,
      isOffline = false,
      isError = false,
      items = items,
      filteredItems = items,
      query = ""
    )
  }

  override fun describeContents() = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) = with(dest) {
    writeSerializable(mailboxId)
    // Booleans are written as 1 or 0 and read back as nonzero checks.
    writeInt((if (isLoading) 1 else 0))
    writeInt((if (isOffline) 1 else 0))
    writeInt((if (isError) 1 else 0))
    writeString(errorMessage)
    // Each list is written as its count followed by that many records, so two users write 2 and
    // then two UserUi entries.
    writeInt(items.size)
    items.forEach { it.writeToParcel(this, flags) }
    writeString(query)
    writeInt(filteredItems.size)
    filteredItems.forEach { it.writeToParcel(this, flags) }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<AssigneeChooserState> =
      object : Parcelable.Creator<AssigneeChooserState> {
        // Reads back in write order, and the !! holds because both strings are non-null here.
        override fun createFromParcel(source: Parcel): AssigneeChooserState =
          AssigneeChooserState(
            source.readSerializable() as IdLong<*>,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString()!!,
            ArrayList<UserUi>().apply {
              val count = source.readInt()
              for (i in 0 until count) add(parcelableCreator<UserUi>().createFromParcel(source))
            },
            source.readString()!!,
            ArrayList<UserUi>().apply {
              val count = source.readInt()
              for (i in 0 until count) add(parcelableCreator<UserUi>().createFromParcel(source))
            }
          )

        override fun newArray(size: Int): Array<AssigneeChooserState?> = arrayOfNulls(size)
      }
  }
}
