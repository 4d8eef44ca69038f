/*
 * Builds a search view for a given context and hooks its text changes to the activity, so each
 * edit is passed straight to viewModel.search.
 */
package com.alleno.prototype.module.contacts.activity

import android.content.Context
import com.alleno.prototype.widget.SimpleSearchView

internal class SearchViewFactory(
    private val activity: ContactMultiUnionDeptListActivity,
) : (Context) -> SimpleSearchView {
    override fun invoke(context: Context): SimpleSearchView {
        return SimpleSearchView(context).also { searchView ->
            searchView.setOnTextChangeListener { text ->
                onSearchTextChanged(activity, text)
            }
        }
    }

    private fun onSearchTextChanged(activity: ContactMultiUnionDeptListActivity, text: CharSequence) {
        // The activity's viewModel is read on every change rather than once when the view is
        // built.
        activity.viewModel.search(text)
    }
}
