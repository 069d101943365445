/*
 * Shows a bottom sheet with a list of a customer's e-mail addresses and reports which one the user
 * picks. The list comes from, and the selection goes back to, a view model scoped to the activity,
 * so the screen that opened the sheet and the sheet share state. The caller must fill the view
 * model with setItems before the sheet's view is created.
 */
package com.melvinia.presentation.features.profile.customer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.common.extensions.getColor
import com.melvinia.presentation.common.ExpandedBottomSheetFragment
import net.melvinia.android.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CustomerAddresseeDialogFragment : ExpandedBottomSheetFragment() {

    private val viewModel: CustomerAddresseeViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code: a single RecyclerView sized to the width of the sheet and
        // the height of its content.
        return inflater.context.let {
            RecyclerView(it).apply {
                setBackgroundColor(getColor(R.color.default_background_color))
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutManager = LinearLayoutManager(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast holds because onCreateView always returns a RecyclerView.
        view as RecyclerView
        with(
            CustomerAddresseeAdapter { email ->
                viewModel.selectEmail(email)
                // Allowing state loss lets the sheet close even when the click comes after the
                // activity has saved its state.
                dismissAllowingStateLoss()
            }
        ) {
            view.adapter = this
            // Items are read once from the current value, so later setItems calls do not reach a
            // sheet that is already open.
            submitItems(viewModel.items.value)
        }
    }

    companion object {
        fun create() = CustomerAddresseeDialogFragment()
    }
}
