/*
 * Keeps a process-wide list of selected doctors and builds doctor lists for a department tree from
 * the Room database. The selection methods add to and remove from one shared list, and
 * getSelectedDoctors returns that list itself, so callers see later changes and can change it too.
 * collectDoctors clears a second shared list, fills it by walking the departments recursively and
 * returns it, so each call replaces the contents of the list returned earlier.
 */
package contactpicker

import app.log.AppLog
import app.contacts.ContactDeptDao
import app.contacts.ContactDoctorDao
import com.blankj.utilcode.util.CollectionUtils
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.room.RoomDbApp

object DoctorSelection {

    private val selectedDoctors: ArrayList<ContactDoctor> = arrayListOf()
    private val deptDoctors: ArrayList<ContactDoctor> = arrayListOf()

    private val doctorDao: ContactDoctorDao = RoomDbApp.getDatabase().contactDoctorDao()
    private val deptDao: ContactDeptDao = RoomDbApp.getDatabase().contactDeptDao()

    @JvmStatic
    fun addSelected(doctor: ContactDoctor?) {
        doctor?.let {
            // Duplicates are found with equals here, while addAllSelected removes duplicates by
            // employee_id.
            if (!selectedDoctors.contains(it)) {
                selectedDoctors.add(it)
            }
        }
    }

    @JvmStatic
    fun addAllSelected(selectUsers: List<ContactDoctor>) {
        if (selectUsers.isNotEmpty()) {
            // If every given doctor is already selected, the method returns at once and logs
            // nothing.
            if (selectedDoctors.containsAll(selectUsers)) {
                return
            }
            selectedDoctors.addAll(selectUsers)
            // distinctBy keeps the first entry for each employee_id, so doctors already selected
            // win over new ones with the same id; for example, [A1] plus [A2, B] becomes [A1, B].
            val distinct = selectedDoctors.distinctBy {
                it.employee_id
            }
            selectedDoctors.clear()
            selectedDoctors.addAll(distinct)
            logSelected(selectUsers)
        }
    }

    @JvmStatic
    fun clearSelected() {
        if (selectedDoctors.isNotEmpty()) {
            selectedDoctors.clear()
        }
    }

    @JvmStatic
    fun getSelectedDoctors(): ArrayList<ContactDoctor> {
        return selectedDoctors
    }

    @JvmStatic
    fun collectDoctors(
        deptCode: String?,
        deptId: String?,
        enableUsernames: List<String>?,
        sectionId: String?
    ): MutableList<ContactDoctor> {
        deptDoctors.clear()
        collectDeptDoctors(deptCode, deptId, enableUsernames, sectionId)
        return deptDoctors
    }

    // Collects the doctors of this department, then walks its sub-departments recursively.
    private fun collectDeptDoctors(
        deptCode: String?,
        deptId: String?,
        enableUsernames: List<String>?,
        sectionId: String?
    ) {
        // A non-empty username list narrows the search to those usernames, which makes the !!
        // safe. A null or empty list falls back to every doctor of the section and department.
        val employed = if (CollectionUtils.isNotEmpty(enableUsernames))
            doctorDao.searchDoctorsByCodeAndTeam(enableUsernames!!, sectionId, deptCode)
        else
            doctorDao.getDoctorsByCodeAndTeam(sectionId, deptCode)
        employed?.let {
            deptDoctors.addAll(it)
        }

        // Each child department is searched with its own code and id, while the username filter
        // and section stay the same at every level.
        deptDao.getDeptsByParentId(deptId)?.let {
            it.forEach {
                collectDeptDoctors(it.dept_code, it.dept_id, enableUsernames, sectionId)
            }
        }
    }

    private fun logSelected(list: List<ContactDoctor?>) {
        val builder = StringBuilder()
        list.forEach {
            it?.let {
                // Null entries are skipped. Each doctor adds two spaces followed by
                // name-dept_name.
                builder.append("  ").append(it.name).append("-").append(it.dept_name)
            }
        }
        AppLog.log(builder.toString())
    }

    @JvmStatic
    fun removeSelected(doctor: ContactDoctor?) {
        doctor?.let {
            selectedDoctors.remove(it)
        }
    }

    @JvmStatic
    fun removeAllSelected(selectUsers: List<ContactDoctor>) {
        if (selectUsers.isNotEmpty()) {
            // Every selected entry equal to any of the given doctors is removed.
            selectedDoctors.removeAll(selectUsers.toSet())
            logSelected(selectUsers)
        }
    }
}
