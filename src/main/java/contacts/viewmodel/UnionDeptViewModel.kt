/*
 * Drives one level of a department tree browser. The intent's parent department decides where
 * child departments come from: that bean's own child list, or the network when there is no parent.
 * A department code also triggers a fetch of that department's doctors. Each visible list is
 * paired with an unfiltered backing copy, so filter can rebuild the visible lists from those
 * copies. Doctor selection lives in the shared DoctorSelection store, and this class mirrors it
 * into check flags and selectedDoctors.
 */
package contacts.viewmodel

import android.content.Intent
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.module.contacts.model.UnionDeptBean
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.txutils.ktx.showConfirmDialog
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import contactpicker.DoctorSelection
import contacts.ContactsRepository
import kotlinx.coroutines.launch

/**
 * 总院科室/医生列表
 */
class UnionDeptViewModel : ViewModel() {
    var parentDept: UnionDeptBean? = null
        private set
    private var extraParam: String? = null
    var extraFlag = false
        private set

    /**
     * Observable list shown in the UI; allUnionDepts holds the unfiltered source that filter
     * reads.
     */
    val unionDepts = mutableStateListOf<UnionDeptBean>()
    private val allUnionDepts = ArrayList<UnionDeptBean>()

    val doctors = mutableStateListOf<ContactDoctor>()
    private val allDoctors = ArrayList<ContactDoctor>()

    val selectedDoctors= mutableStateListOf<ContactDoctor>()

    fun loadFromIntent(intent: Intent) {
        parentDept = intent.getSerializableExtra("parentDept") as UnionDeptBean?
        extraParam = intent.getStringExtra("param1")
        extraFlag = intent.getBooleanExtra("param2", false)

        val isTopLevel = parentDept == null
        // child_dept takes priority over child, and an empty list counts as absent. A parent with
        // no children therefore shows no departments and makes no request.
        val childList =
            (parentDept?.child_dept ?: parentDept?.child)?.takeIf { it.isNotEmpty() }

        if (childList != null) {
            unionDepts.clear()
            unionDepts.addAll(childList)
            allUnionDepts.clear()
            allUnionDepts.addAll(unionDepts)
        } else if (isTopLevel) {
            val activity = ActivityUtils.getTopActivity()
            ContactsRepository.getUnionDepts(object :
                MyResponseCallback<HttpResultNew<List<UnionDeptBean>?>>(activity) {
                // An error that carries a message shows a confirm dialog, which finishes the top
                // activity; an error without a message is ignored.
                override fun onError(e: TxException?) {
                    e?.message?.let { msg ->
                        msg.showConfirmDialog { ActivityUtils.getTopActivity().finish() }
                    }
                }

                override fun onSuccess(t: HttpResultNew<List<UnionDeptBean>?>?) {
                    t?.data?.let { data ->
                        unionDepts.clear()
                        unionDepts.addAll(data)
                        allUnionDepts.clear()
                        allUnionDepts.addAll(data)
                    } ?: onError(TxException(t))
                }
            })
        }

        val deptCode = parentDept?.dept_code
        // Runs independently of the department branch, so one parent can yield both child
        // departments and doctors.
        if (!deptCode.isNullOrEmpty()) {
            val activity = ActivityUtils.getTopActivity()
            ContactsRepository.getUnionDoctors(deptCode,
                object : MyResponseCallback<HttpResultNew<List<ContactDoctor>?>>(activity) {
                    override fun onError(e: TxException?) {
                        e?.message?.let { msg ->
                            msg.showConfirmDialog { ActivityUtils.getTopActivity().finish() }
                        }
                    }

                    override fun onSuccess(t: HttpResultNew<List<ContactDoctor>?>?) {
                        // Each doctor's isChecked is set by whether the shared selection contains
                        // it, a check that relies on ContactDoctor equality.
                        t?.data?.let { data ->
                            data.forEach { doc ->
                                doc.isChecked = DoctorSelection.getSelectedDoctors().contains(doc)
                            }
                            doctors.clear()
                            doctors.addAll(data)
                            allDoctors.clear()
                            allDoctors.addAll(data)
                        } ?: onError(TxException(t))
                    }
                })
        }
    }

    /**
     * Flips the doctor's membership in the shared selection, then republishes both lists through
     * refreshSelected.
     */
    fun toggleDoctor(doc: ContactDoctor?) {
        if (DoctorSelection.getSelectedDoctors().contains(doc)) {
            DoctorSelection.removeSelected(doc)
        } else {
            DoctorSelection.addSelected(doc)
        }
        refreshSelected()
    }

    fun refreshSelected() {
        viewModelScope.launch {
            // Clearing and re-adding the same doctors makes the snapshot list notify its
            // observers, even though the contents do not change.
            val docsCopy = doctors.toMutableList()
            doctors.clear()
            doctors.addAll(docsCopy)
            // selectedDoctors is replaced with a copy of the shared selection taken at this
            // moment.
            val checks = DoctorSelection.getSelectedDoctors()
            selectedDoctors.clear()
            selectedDoctors.addAll(checks.toList())
        }
    }

    /**
     * Filters both lists by case-sensitive substring match; a null or blank keyword restores the
     * full lists.
     */
    fun filter(keyword: CharSequence?) {
        viewModelScope.launch {
            unionDepts.clear()
            if (keyword.isNullOrBlank()) {
                unionDepts.addAll(allUnionDepts)
            } else {
                val filtered = mutableListOf<UnionDeptBean>()
                for (dept in allUnionDepts) {
                    // Departments match on name, falling back to dept_name only when name is null;
                    // for example, name "Cardiology" with keyword "Card" matches.
                    val name = dept.name ?: dept.dept_name
                    if (name != null && name.contains(keyword)) {
                        filtered.add(dept)
                    }
                }
                unionDepts.addAll(filtered)
            }

            doctors.clear()
            if (keyword.isNullOrBlank()) {
                doctors.addAll(allDoctors)
            } else {
                val filtered = mutableListOf<ContactDoctor>()
                for (doc in allDoctors) {
                    // A doctor with a null name is matched by its dept_name instead.
                    val name = doc.name ?: doc.dept_name
                    if (name != null && name.contains(keyword)) {
                        filtered.add(doc)
                    }
                }
                doctors.addAll(filtered)
            }
        }
    }
}
