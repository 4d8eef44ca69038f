package cn.org.bjca.anysign.android.R3.api;

import com.google.gson.annotations.Expose;

public class DataObj implements Cloneable{
	
	/*
	 * 证据类型常量
	 */
	protected static final int TYPE_PHOTO = 0x00000001;
	protected static final int TYPE_AUDIO = 0x00000002;
	protected static final int TYPE_VIDEO = 0x00000003;
    @Expose() public int Cid;////控件ID，用于标识数据对象
    @Expose() protected int OwnerCid = 0;////数据项所属签名控件cid。没有所属签名控件，则为0
    @Expose() public String Format;////数据所属格式，图片为MIME格式，数据为自定义格式
    @Expose() protected String PointHash;////私有变量，在服务器签名文件里的散列值，用该值可获取对应degest值，用于验证
    /*
     * 媒体类型
     */
    protected int evidenceType = 1;
    protected int evidenceIndex = 0;	
	@Expose() protected String Data;
	@Expose() public String Name;
	@Expose() public boolean geoEnabled = false;
	public boolean nessesary = false;
	public boolean encodeToDataGram = false;
	public boolean saveContentToRom=false;
	
	public String getData(){return Data;}
	/**
     * Constructor
     * @param Cid 控件ID，用于标识数据对象
     * @param Data 数据内容，字符串格式,使用base64保存
     * @param Name 数据名称
     * @param required 是否设置为必填项，如果为true，则不允许为空。
     * @param encodeToDataGram 是否作为摘要片段上传到服务器端进行验证。
     */
	protected DataObj(int Cid,String Data,String Name, boolean required,boolean encodeToDataGram) {
		this.Cid = Cid;//控件ID，用于标识数据对象
		this.Data = Data;//数据内容，string格式
		this.nessesary = required;//是否设置为必填项，如果为true，则不允许为空。
		this.encodeToDataGram = encodeToDataGram;//是否作为摘要片段上传到服务器端进行验证。
		this.Name = Name;
	}
	
	/**
	 * Constructor used by media objects
	 * @param Cid
	 * @param encodeToDataGram
	 */
	public DataObj(int Cid,boolean encodeToDataGram) {
		this.Cid = Cid;
		this.encodeToDataGram = encodeToDataGram;
	}
	
	
	/**
	 * Leaves Cid at 0 and Data null.
	 */
	protected DataObj() {
		Data = null;
	}
}
