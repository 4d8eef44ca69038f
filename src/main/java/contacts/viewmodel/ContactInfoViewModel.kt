/*
 * Loads one doctor by code for display. The local Room table is checked first, then checked again
 * with a "1269_" prefix stripped from the code. A network request follows in every case and
 * overwrites the LiveData on success. Each issued call is kept so it can be cancelled when the
 * ViewModel is cleared.
 */
package contacts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.alleno.prototype.module.contacts.model.ContactDoctor
import com.alleno.prototype.network.callback.MyResponseCallback
import com.alleno.prototype.room.RoomDbApp
import com.alleno.txutils.ktx.toJson2
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import contacts.ContactsRepository
import retrofit2.Call

class ContactInfoViewModel : ViewModel() {
    private val requests = ArrayList<Call<*>>()

    val doctorLiveData: MutableLiveData<ContactDoctor?> = androidx.lifecycle.MutableLiveData()

    fun loadDoctor(docCode: String?) {
        val activity = ActivityUtils.getTopActivity()
        val doctorDao = RoomDbApp.getDatabase().contactDoctorDao()
        // d is reassigned by the fallback lookup, and the callback below reads its final value.
        var d = doctorDao.findByCode(docCode)?.firstOrNull()
        LogUtils.dTag("VMContactInfo", d.toJson2())
        d?.let { doctorLiveData.value = it }

        // Room 中没有找到时，去掉 "1269_" 前缀后重新在 Room 中查找
        if (doctorLiveData.value == null) {
            var newDocCode = docCode
            if (!docCode.isNullOrEmpty() && docCode.startsWith("1269_")) {
                // For example, "1269_A12" becomes "A12", because substring(5) drops exactly the
                // five prefix characters.
                val doctorCodeWithOutPrefix = docCode.substring(5)
                newDocCode = doctorCodeWithOutPrefix
            }
            d = doctorDao.queryByCodeWithoutPrefix(newDocCode)?.firstOrNull()
            d?.let { doctorLiveData.value = it }
        }

        // 仅在本地没有缓存时传入 activity
        val call = ContactsRepository.getContactDoctor(docCode, object : MyResponseCallback<HttpResultNew<ContactDoctor>?>(if(d==null){activity}else{null}) {
            override fun onError(e: TxException) {
                // A locally found doctor that is already shown stays on failure; the value is
                // cleared to null only when no local record existed.
                if (d==null){
                    doctorLiveData.value = null
                }
            }

            override fun onSuccess(t: HttpResultNew<ContactDoctor>?) {
                if (t?.code == 0 && t.data != null) {
                    doctorLiveData.value = t.data
                } else {
                    // A non-zero code or missing data goes through onError, so it follows the same
                    // rule about local records.
                    onError(TxException(t?.message))
                }
            }
        })
        requests.add(call)
    }

    override fun onCleared() {
        super.onCleared()
        for (request in requests) {
            request.cancel()
        }
    }
}
