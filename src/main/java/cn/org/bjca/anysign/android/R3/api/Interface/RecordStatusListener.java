package cn.org.bjca.anysign.android.R3.api.Interface;

import android.location.Location;

import cn.org.bjca.anysign.android.api.core.domain.BioType;

/**
 * Subclasses must implement the four recording callbacks. The interception hook and the deprecated
 * location callbacks have defaults, so they may be left out.
 */
public abstract class RecordStatusListener
{
	/**
	 * 捕获录音状态。<br />
	 * @param iRet - 返回录音状态。<br />
	 */
	public abstract void onStartRecording(int iRet);
	
	/**
	 * 捕获停止录音。<br />
	 * @param iRet - 获得停止录音状态。<br />
	 */
	public abstract void onStopRecording(int iRet);
	
	/**
	 * 录音权限不足。<br />
	 */
	public abstract void onPermissionDenied(int iRet);
	
	/**
	 * 获得录音数据保存路径。<br />
	 */
	public abstract void onDataSaved(int rResult , Object oUri ,BioType iType);
	
	
	/**
	 * The default returns true for every call, so overriding is optional.
	 */
	public boolean onInterceptRecordedData(Object args , Object oUri ,BioType iType)
	{
		return true;
	}

	/**
	 * 获得定位成功。<br />
	 * @param iSignatureID - 签名ID标识<br />
	 * @param iLocType - 定位类型<br />
	 * @param rGeoData - 定位信息对象<br />
	 */
	@Deprecated
	public void onGeoObtained(int iSignatureID , int iLocType , Location rGeoData)
	{}

	/**
	 * 定位超时<br />
	 * @param iSignatureID - 签名ID标识<br />
	 * @param iLocType - 定位类型<br />
	 */
	@Deprecated
	public void onGeoRequestTimeout(int iSignatureID , int iLocType)
	{}
	
	/**
	 * 定位提供器（GPS/NETWORK）未开启<br />
	 * @param iSignatureID - 签名ID标识<br />
	 * @param iLocType - 定位类型<br />
	 * @param szProvider - 提供器名称<br />
	 */
	@Deprecated
	public void onGeoProviderDisabled(int iSignatureID , int iLocType , String szProvider)
	{}
}
