/*
 * Lists the user marks of one UserMarkType. The type comes from newInstance and is saved into the
 * state bundle, so a recreated fragment restores it in onCreateView. The adapter, the empty
 * message and the filter all depend on it. Marks come from a UserMarksViewModel scoped to the host
 * activity, so every instance in that activity observes the same list and keeps only its own type.
 * The host activity must implement UserMarksAdapter.Listener, because it is cast directly.
 */
package com.fenlerel.ubreader.reader.marks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.presentation.reading.viewmodels.UserMarksViewModel
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.databinding.FragmentUserMarksListBinding
import com.fenlerel.ubreader_west.R

class MarksListFragment<T> : Fragment() {
    /**
     * This must be set by newInstance or restored from saved state before onCreateView reads it.
     * Reading it uninitialized throws.
     */
    private lateinit var userMarkType: UserMarkType
    private lateinit var binding: FragmentUserMarksListBinding
    private lateinit var adapter: UserMarksAdapter<T>
    private lateinit var viewModel: UserMarksViewModel

    private fun updateEmptyState(isListEmpty: Boolean) {
        if (isListEmpty) {
            binding.userMarksRecyclerView.visibility = View.GONE
            binding.userMarksEmptyMessage.visibility = View.VISIBLE
        } else {
            binding.userMarksRecyclerView.visibility = View.VISIBLE
            binding.userMarksEmptyMessage.visibility = View.GONE
        }
    }

    private fun observeMarks() {
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // A value already held is delivered at once.
        viewModel.userMarks.observe(viewLifecycleOwner) {
            onMarksChanged(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onMarksChanged(marks: List<UserMarkDomainModel<*>>) {
        // Because of type erasure the cast to T is not checked at runtime. The T chosen by the
        // caller has to match what marks of this type hold.
        val filteredMarks = marks.filter { it.markType == userMarkType }
            .map { it as UserMarkDomainModel<T> }
        adapter.setUserMarks(filteredMarks)
        // Example: if the list holds only bookmarks, a highlight fragment shows its empty message.
        updateEmptyState(filteredMarks.isEmpty())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_user_marks_list,
                container, false
        )
        // A system-recreated fragment is built through the no-argument constructor, so the value
        // set in newInstance is lost and must come back from the bundle.
        if (savedInstanceState != null) {
            userMarkType = savedInstanceState.getSerializable(USER_MARK_TYPE_KEY) as UserMarkType
        }

        val listener: UserMarksAdapter.Listener<T> = activity as UserMarksAdapter.Listener<T>
        adapter = UserMarksAdapter(userMarkType, listener)
        val divider = resources.getDrawable(R.drawable.user_mark_item_shadow, null)
        // 8 dp is converted to pixels for the divider band height.
        val spacing = MSReaderApp.dpToPx(8f)
        binding.userMarksRecyclerView.addItemDecoration(MarksDividerDecoration(spacing, divider!!))
        binding.userMarksRecyclerView.adapter = adapter

        // The when covers all four enum values, so each type gets its own empty message.
        binding.userMarksEmptyMessage.text = when(userMarkType) {
            UserMarkType.HIGHLIGHT -> getString(R.string.empty_highlights_message)
            UserMarkType.BOOKMARK -> getString(R.string.empty_bookmarks_message)
            UserMarkType.QUOTE -> getString(R.string.empty_quotes_message)
            UserMarkType.NOTE -> getString(R.string.empty_annotations_message)
        }

        // Scoping to the activity lets instances hosted by the same activity share one view model.
        viewModel = ViewModelProvider(activity!!).get(UserMarksViewModel::class.java)
        observeMarks()

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids reading the uninitialized field when state is saved before a type was
        // assigned.
        if (this::userMarkType.isInitialized) {
            outState.putSerializable(USER_MARK_TYPE_KEY, userMarkType)
        }
    }

    companion object {
        private const val USER_MARK_TYPE_KEY = "KEY_USER_MARK_TYPE"
        fun <T> newInstance(
                userMarkType: UserMarkType
        ): MarksListFragment<T> {
            val instance = MarksListFragment<T>()
            // The type is stored in a field, not in fragment arguments, which is why
            // onSaveInstanceState persists it.
            instance.userMarkType = userMarkType
            return instance
        }
    }
}
