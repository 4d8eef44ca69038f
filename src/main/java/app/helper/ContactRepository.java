/*
 * Offers queries and list helpers for contact doctors and departments stored in the Room database.
 * A single shared instance keeps the doctor DAO it takes at construction. The name searches
 * lowercase the keyword and wrap it in wildcards for a contains match. Empty keywords give null,
 * not an empty list. Separate helpers de-duplicate doctor lists by id and sort them by username.
 */
package app.helper;

import android.text.TextUtils;

import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.room.RoomDbApp;

import app.contacts.ContactDoctorDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContactRepository {

    /**
     * Captured once when the singleton is first created, so the database must already be available
     * at that moment.
     */
    private final ContactDoctorDao doctorDao;

    private ContactRepository() {
        doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
    }

    public static ContactRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The holder class is only initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final ContactRepository instance = new ContactRepository();

        static ContactRepository getInstance() {
            return instance;
        }
    }

    private static boolean hasUsername(ContactDoctor doctor) {
        return !TextUtils.isEmpty(doctor.getUsername());
    }

    /**
     * Mutates and returns the same list, keeping the first occurrence of each id. For example ids
     * [1,2,1,3,2] become [1,2,3]. The cost is quadratic in the list size.
     */
    public List<ContactDoctor> removeDuplicateDoctors(List<ContactDoctor> list) {
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size() - 1; i++) {
                // j walks downward so that removing index j never shifts the entries still to be
                // visited.
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getId() == list.get(i).getId()) {
                        list.remove(j);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 按用户名排序
     */
    public List<ContactDoctor> sortedByUsername(List<ContactDoctor> list) {

        // 所有有用户名的数据
        Collection<ContactDoctor> data = com.blankj.utilcode.util.CollectionUtils.select(list, doctor -> hasUsername(doctor));

        // 使用TreeSet保存排序结果
        Set<ContactDoctor> set = new TreeSet<>(new Comparator<ContactDoctor>() {
            @Override
            public int compare(ContactDoctor a, ContactDoctor b) {
                return a.getUsername().compareTo(b.getUsername());
            }
        });

        // Doctors without a username were filtered out above, because the comparator calls
        // getUsername().compareTo. A later doctor whose username equals one already in the set is
        // dropped, so the result also has one entry per username.
        set.addAll(data);

        return new ArrayList<>(set);
    }

    /**
     * Goes to the database directly rather than through doctorDao. Returns the first matching
     * department, or null.
     */
    public ContactDept findDept(String deptCode) {
        List<ContactDept> deptList = RoomDbApp.Companion.getDatabase().contactDeptDao().getDeptsByCode(deptCode);
        if (deptList != null && deptList.size() > 0) {
            return deptList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询医生信息
     *
     * @param linkman code
     */
    public ContactDoctor findDoctor(String linkman) {
        // Returns the first row for the code, or null when there is none.
        List<ContactDoctor> list = doctorDao.findByCode(linkman);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<ContactDoctor> searchDoctors(String nameCode) {
        if (TextUtils.isEmpty(nameCode)) return null;
        nameCode = nameCode.toLowerCase();
        // For example "Li" becomes the LIKE pattern "%li%".
        return doctorDao.searchByKeyword("%" + nameCode + "%");
    }

    public List<ContactDoctor> searchDoctorsByTeam(String nameCode, String teamCode) {
        if (TextUtils.isEmpty(nameCode)) return null;
        nameCode = nameCode.toLowerCase();
        return doctorDao.searchInTeam(teamCode, "%" + nameCode + "%");
    }

    public List<ContactDoctor> searchDoctorsByTeamAndDept(String nameCode, String deptCode, String teamCode) {
        if (TextUtils.isEmpty(nameCode)) return null;
        nameCode = nameCode.toLowerCase();
        return doctorDao.searchInDeptAndTeam(deptCode, teamCode, "%" + nameCode + "%");
    }

    public List<ContactDoctor> searchDoctorsInTeam(String nameCode, String teamCode) {
        return searchDoctorsInTeamFiltered(nameCode, teamCode, null);
    }

    /**
     * A null or empty poornames list means no extra filtering, which is how searchDoctorsInTeam
     * calls it.
     */
    public List<ContactDoctor> searchDoctorsInTeamFiltered(String nameCode, String teamCode, List<String> poornames) {
        if (TextUtils.isEmpty(nameCode)) return null;
        nameCode = nameCode.toLowerCase();
        List<ContactDoctor> doctors = doctorDao.searchInTeam(teamCode, "%" + nameCode + "%");
        // A given list of usernames keeps the doctors to those.
        if (poornames != null && !poornames.isEmpty()) {
            // removeIf needs the DAO result to be a non-null, mutable list.
            doctors.removeIf(doctor -> !poornames.contains(doctor.getUsername()));
        }
        return doctors;
    }

}
