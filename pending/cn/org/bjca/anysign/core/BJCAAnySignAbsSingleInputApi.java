/*
 * Hosts a handwritten-signature board inside a host Activity and passes the captured strokes to a
 * confirm listener. init stores the context and signature object, sizes everything from the screen
 * through adjustViewDip, and creates a first touch view. showSignatureDialog then resolves the
 * board type, sets the orientation and builds one layout, which getMySingleView returns for the
 * caller to attach. The touch and click listener classes built here each receive this instance. On
 * confirm, recognition may first run on a background thread; the stroke string is then written
 * into the signature object, the listener is notified and release finishes the Activity. Photo and
 * video modes overlay a camera or video preview once runtime permissions are granted, and
 * scaleSignature or createScaledSignature render the strokes to a bitmap.
 */
package cn.org.bjca.anysign.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;
import cn.org.bjca.anysign.android.api.plugin.video.AnysignVideoView;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCustomizedEditText;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignISingleInputApi;
import cn.org.bjca.anysign.core.UI.Interface.TouchStateListener;
import cn.org.bjca.anysign.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;
import cn.org.bjca.anysign.core.utils.DeviceUtils;
import cn.org.bjca.anysign.core.utils.SignatureRenderer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each listener object created below receives this instance, so the package-private fields and
 * methods form the state of one signing session. The class registers as a View.OnTouchListener,
 * but onTouch returns false, so it never consumes an event itself.
 */
@SuppressLint({ "ClickableViewAccessibility", "RtlHardcoded" })
public class BJCAAnySignAbsSingleInputApi implements View.OnTouchListener, BJCAAnySignISingleInputApi, TouchStateListener {
	
	private static final int STATE_INIT = 1;
	
	private static final int STATE_DRAWING = 2;
	
	private static final int STATE_CONFIRM = 3;
	
	private static final int STATE_CANCEL = 4;
	
	private static final int STATE_DISMISS = 5;
	
	private static final int STATE_ERROR = 6;
	
	/** 每个字在输入框中占用的长度 */
	private static final int CHAR_UNIT_DIVISOR = 4;
	
	/** 点击事件间隔 */
	private static final int CLICK_INTERVAL_MS = 1000;
	
	/** 相机权限请求码 */
	public static final int PERMISSION_REQUEST_CAMERA_SIGN = 202;
	
	/** 视频权限请求码 */
	public static final int PERMISSION_REQUEST_VIDEO_SIGN = 201;

	static float defaultMaxWidth = 200;
	static float defaultMaxHeight = 200;
	/** 视图最小高度 */
	private static final int MIN_SIZE_PX = 100;
	// Static, so one value is shared by all instances. buildPhotoLayout and buildMultiwordLayout
	// each overwrite it (1.2, 1.3 or 1.5 depending on isBelow7InchDevice) right before using it as
	// the relative size of the highlighted title span.
	private static float titleSizeScale = 1.5f;
	// Static flag shared across instances. init and the custom-signature path of confirm reset it
	// to false. confirm sets it to true once ocrErrorCount has reached a positive ocrErrorTime, so
	// it reflects the most recent confirm.
	public static boolean isMaxOCR = false;
	// Screen width in pixels, set by adjustViewDip. In multiword mode it is also the horizontal
	// step that confirm adds per word when it lines up the per-word stroke strings.
	private int inputWidth;
	// 60% of screen height; used as the size of the hint text and drawing frame in the multiword
	// layout.
	private int inputHeight;
	// 90% of the display width from adjustViewDip; the multiword title view takes this width.
	private int dialogWidth;
	private int dialogHeight;
	
	// Created by setupVideoPreview and read by touchVideoData, which needs it to be non-null.
	AnysignVideoView videoView;
	Preview cameraPreview;
	// Built at the end of setupCameraPreview; takePicture calls it, so the camera preview must
	// have been set up first.
	BaseCameraAgent cameraAgent;
	Bitmap signatureBitmap;
	
	// Kept after it is dismissed, so showDialog can show it again and dissDialog can close it.
	// showCameraPermissionDialog creates it at most once, because it only runs while
	// permissionDialogBuilder is still null.
	private AlertDialog permissionDialog;
	private AlertDialog.Builder permissionDialogBuilder;
	// Board size in pixels, set by whichever layout builder runs. setupCameraPreview and
	// setupVideoPreview read boardWidth and boardHeight, so both must be assigned before a preview
	// is added.
	private int boardWidth;
	// Right margin of the bottom controls. The default preview position reuses it, so the preview
	// lines up with those controls.
	private int buttonMargin;
	private int boardHeight;
	// Overlay stacked above the drawing board. Camera and video previews are added into it, so
	// each builder creates it before any preview setup runs.
	private RelativeLayout previewContainer;
	// Created by init; redraws a point-record string as a bitmap for scaleSignature and
	// createScaledSignature. release sets it to null when no custom signature is set.
	private SignatureRenderer renderer;
	// Height of the multiword text row: 18% of screen height when isBelow7InchDevice is true,
	// otherwise 11%.
	private int inputHeightPx;
	// drawingLayout holds the single-page and select-module boards, and multiwordLayout holds the
	// word-by-word board; getMySingleView picks one by board type.
	private LinearLayout drawingLayout;
	private LinearLayout multiwordLayout;
	Context context;
	// Singleton taken in init. It supplies screen pixels, density-fitted sizes and every drawable
	// used here.
	BJCAAnySignConfigManager configManager;
	// Pixel size from the config manager; its width-to-height ratio sizes the default camera and
	// video preview.
	private int screenWidth;
	private int screenHeight;
	BJCAAnySignSignatureObj signatureObj;
	// Base size that the layout builders scale from. adjustViewDip sets it to the screen's pixel
	// size, with the height raised to at least getFitPxSize(100).
	private int viewWidth;
	private int viewHeight;
	// Shows, behind the strokes, the character of signName to be written next; updateHintText
	// changes it as the cursor moves.
	TextView hintView;
	// Each layout builder replaces it. After showSignatureDialog it is the board inside the
	// returned layout, not the full-screen one that init made.
	BJCAAnySignCmd526TouchViewForApi touchView;
	BJCAAnySignCustomizedEditText inputEdit;
	private TextView titleView;
	BJCAAnySignOnConfirmListener confirmListener;
	String pendingText;
	// touchDistinguish checks isAlive on this thread before it starts another while no progress
	// dialog is showing.
	Thread distinguishThread;
	ProgressDialog progressDialog;
	/** 目标签名文本 */
    CharSequence signName;
	// When true, confirm may send the strokes through recognition before saving them.
	// setHasCustomSignature sets it and also resets allowOcr and ocrErrorCount.
	private boolean hasCustomSignature = false;

	boolean allowOcr = true;
	// Set to true by confirm immediately before onConfirm, so it is already true inside the
	// listener.
	public boolean isConfirmed = false;
	// Overwritten with the length of signName when the multiword layout is built.
	int signNameLength = 40;
	int lastPosition = -1;
	// Compared against ocrErrorTime in confirm. showSignatureDialog and setHasCustomSignature
	// reset it, and so does updateHintText whenever the cursor lands on a valid character.
	int ocrErrorCount = 0;
	/** 上次显示时间 */
	long lastShowTime = 0;
	boolean videoReady = false;
	// One stroke string per written word in multiword mode, each in that word's own board
	// coordinates. confirm shifts and joins them, then clears this list.
	List<String> pointRecords = new ArrayList<>();
    // Receives the shifted per-word strings that confirm concatenates into pointStrackString.
    private List<String> pointRecordsFinal = new ArrayList<>();
	volatile boolean running = true;
	int sheetIndex = 0;
	// Permissions checked for video mode; requestMissingPermissions asks only for those not yet
	// granted.
	private String[] requiredPermissions = { "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA" };
	private List<String> missingPermissions = new ArrayList<>();
    // One image per written word; in multiword mode scaleSignature joins them left to right in
    // list order.
    List<Bitmap> wordBitmaps = new ArrayList<>();
	// Set only through setOldContext. It makes release finish oldContext's Activity and return
	// before any other cleanup.
	private boolean usesOldContext = false;
	private Context oldContext = null;
	// Each handler is built with this instance during construction, before init runs, so it exists
	// even when the no-argument constructor is used. touchDistinguish sends message 2 to
	// networkHandler when no network is available.
	Handler messageHandler = new MessageHandler(this);

	public Handler permissionHandler = new PermissionHandler(this);

	Handler uiHandler = new UiHandler(this);

	Handler networkHandler = new NetworkHandler(this);

	// Leaves context, signatureObj and configManager null; init must run before any method that
	// builds views or reads the signature object.
	public BJCAAnySignAbsSingleInputApi(){}

	// The second argument must be a BJCAAnySignSignatureObj; any other type fails with a
	// ClassCastException at the cast.
	public BJCAAnySignAbsSingleInputApi(Context context,Object inAgre_sign) {
		init(context, (BJCAAnySignSignatureObj) inAgre_sign);
	}
	
	// Builds the single-page board into drawingLayout as three stacked rows: a top bar with cancel
	// on the left and confirm on the right, a white frame holding the title, board and preview
	// overlay, and a bottom strip with the clear button. When isBelow7InchDevice is true the board
	// takes 72% of viewHeight and the top row 11.73%, otherwise 82.03% and 8.33%. For example, a
	// viewHeight of 1080 gives a 777 px board under a 126 px row in the first case, and an 885 px
	// board under an 89 px row in the second.
	@TargetApi(16)
	private void buildPhotoLayout(){
		int parseTitlePadding = 0;
		int parsedTitleSize = 0;
		int parseBtnSize = 0;
		int rowHeight = 0;
		int match_height = 0;
        int cancelMargin = 0;
        boardWidth = viewWidth;
		if (configManager.isBelow7InchDevice()){
			boardHeight = (int) (viewHeight * 0.72);
			titleSizeScale=1.3f;
			parseTitlePadding =  configManager.getFitPxSize((int) (viewHeight*0.05));
			parsedTitleSize = configManager.getFitPxSize(14);
			parseBtnSize = configManager.getFitPxSize(20);
			cancelMargin = configManager.getFitPxSize((int) (viewWidth * 0.04));
			rowHeight = (int) (viewHeight*0.1173);
			match_height = (int) (viewHeight*0.72);
			buttonMargin = cancelMargin;
			// On a non-tablet with a navigation bar, the control margin grows from 4% to 6% of
			// viewWidth. The default preview position moves with it, because that position also
			// uses buttonMargin.
			if( !DeviceUtils.isTablet(context) && DeviceUtils.hasNavigationBar(context)) {
				buttonMargin = configManager.getFitPxSize((int) (viewWidth * 0.06)) ;
			}

		}else{
			boardHeight = (int) (viewHeight*0.8203);		
			titleSizeScale=1.2f;
			parseTitlePadding = configManager.getFitPxSize((int) (viewHeight*0.01));
			parsedTitleSize = configManager.getFitPxSize(8);
			parseBtnSize = configManager.getFitPxSize(8);
			cancelMargin = configManager.getFitPxSize((int) (viewWidth * 0.02));
			rowHeight = (int) (viewHeight*0.0833);
			match_height = (int) (viewHeight*0.8203);
			buttonMargin = cancelMargin;
		}
		
		FrameLayout frameLayout = new FrameLayout(context);
		// These params only apply until the frame is added to drawingLayout with boardWidth by
		// match_height, which replaces them with new ones of that size.
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(boardWidth, viewHeight);
		frameLayout.setLayoutParams(frameLayoutParams);
		frameLayout.setPadding(0, 0, 0,  configManager.getFitPxSize(20));
		frameLayout.setBackgroundColor(Color.WHITE);
		
		// Created here because the camera and video setup further down adds its preview into this
		// container.
		previewContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		previewContainer.setLayoutParams(imgLayoutParams);
		
		drawingLayout = new LinearLayout(context);
		LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(-2, -2);
		drawingLayout.setLayoutParams(llayoutParams);
		drawingLayout.setOrientation(LinearLayout.VERTICAL);


		if (signatureObj.title!=null){
			TextView textView_H_Layout = new TextView(context);
			textView_H_Layout.setPadding(0, parseTitlePadding, 0, 0);
			textView_H_Layout.setTextSize(parsedTitleSize);
			textView_H_Layout.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, -2));
			textView_H_Layout.setGravity(17);
			textView_H_Layout.setTextColor(Color.parseColor("#9C9C9C"));

			CharSequence title = signatureObj.title;
			SpannableString msp = new SpannableString(title);
			// The span end is titleSpanToOffset + 1 because setSpan's end is exclusive while the
			// offset names the last highlighted character. For a 10-character title with offsets 2
			// and 4, characters 2 through 4 become larger, blue and bold.
			if (hasTitleSpan(signatureObj)) {
				msp.setSpan(new RelativeSizeSpan(titleSizeScale),
						signatureObj.titleSpanFromOffset,
						signatureObj.titleSpanToOffset + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#008CE6")),
						signatureObj.titleSpanFromOffset,
						signatureObj.titleSpanToOffset + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
						signatureObj.titleSpanFromOffset,
						signatureObj.titleSpanToOffset + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			textView_H_Layout.setText(msp);
			frameLayout.addView(textView_H_Layout);
		}

		
		if (signatureObj.bjcaAnySignAVType==BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO){
			// shouldShowCamera may fire an asynchronous camera permission request and returns
			// false until the permission is granted. On the first show without the permission, the
			// board is built without the camera preview.
			if ( this.shouldShowCamera()) {
				setupCameraPreview();
			}
		}
		
		if (signatureObj.bjcaAnySignAVType==BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO){
			// checkVideoPermissions requests whichever of the three permissions are missing and
			// returns false while any is missing, so the video preview is skipped on that show.
			if ( this.checkVideoPermissions()) {
				setupVideoPreview();
			}
		}
		
		// A new board sized to this layout replaces the one from init, using the signature
		// object's pen color and size.
		touchView = new BJCAAnySignCmd526TouchViewForApi(context, boardWidth,
				boardHeight, true, signatureObj.isNoBrushes);
		touchView.setPenColor(signatureObj.penColor);
		touchView.setPenSize(signatureObj.penSize);
		// The frame stacks children in add order: the title lies under the board and the preview
		// container above it, so the preview covers part of the writing area.
		frameLayout.addView(touchView);
		frameLayout.addView(previewContainer);
		
		// textViewLeft becomes the confirm label, aligned to the parent's right edge, and
		// textViewRight the cancel label on the left.
		TextView textViewLeft=new TextView(context);
		TextView textViewRight=new TextView(context);
		ImageButton imageButtonDel=new ImageButton(context);
		
		RelativeLayout.LayoutParams textviewLeftLayoutParams=new RelativeLayout.LayoutParams(-2,-2);
		textviewLeftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textviewLeftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textviewLeftLayoutParams.setMargins(0, 0, buttonMargin, 0);
		
		// The clear icon is 1.87% of viewWidth by 3.33% of viewHeight, centered inside an area of
		// 7% by 10% near the right edge.
		RelativeLayout.LayoutParams imgLayoutParams_Del = new RelativeLayout.LayoutParams((int)(viewWidth*0.0187), (int)(viewHeight*0.0333));
		imgLayoutParams_Del.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout.LayoutParams textviewRightLayoutParams=new RelativeLayout.LayoutParams(-2,-2);
		textviewRightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textviewRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textviewRightLayoutParams.setMargins(cancelMargin, 0, 0, 0);
		textViewLeft.setLayoutParams(textviewLeftLayoutParams);
		imageButtonDel.setLayoutParams(imgLayoutParams_Del);
		textViewRight.setLayoutParams(textviewRightLayoutParams);
		

		RelativeLayout rl=new RelativeLayout(context);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
		rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
		
		rl.addView(textViewLeft);
		rl.addView(textViewRight);
		textViewLeft.setText("确认");
		textViewLeft.setTextColor(Color.parseColor("#008CE6"));
		textViewRight.setText("取消");
		textViewRight.setTextColor(Color.parseColor("#FF5454"));
		imageButtonDel.setBackground(configManager.getRowClearBtn());
		textViewLeft.setTextSize(parseBtnSize);
		textViewRight.setTextSize(parseBtnSize);
		
		RelativeLayout rl_left=new RelativeLayout(context);
		RelativeLayout.LayoutParams llLayoutParams_toolBar = new RelativeLayout.LayoutParams(-1, -1);
		rl_left.setLayoutParams(llLayoutParams_toolBar);
		rl_left.setBackgroundColor(Color.parseColor("#F5F5F5"));
		
		RelativeLayout rlBot=new RelativeLayout(context);
		RelativeLayout.LayoutParams rlBotParams = new RelativeLayout.LayoutParams((int)(viewWidth*0.07), (int)(viewHeight*0.1));
		rlBotParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlBotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		rlBotParams.setMargins(0, 0, buttonMargin, 0);
		rlBot.setLayoutParams(rlBotParams);
		
		rlBot.addView(imageButtonDel);
		rl_left.addView(rlBot);
		
		
		// A single listener instance is attached to all four views and receives references to each
		// of them.
		View.OnTouchListener btnPress = new PhotoBoardTouchListener(this, textViewLeft, rlBot, imageButtonDel, textViewRight);
		textViewLeft.setOnTouchListener(btnPress);
		textViewRight.setOnTouchListener(btnPress);
		rlBot.setOnTouchListener(btnPress);
		imageButtonDel.setOnTouchListener(btnPress);
		
		// The rows stack vertically: the top bar is rowHeight tall, the board frame match_height,
		// and the bottom strip fills whatever height remains (-1 is MATCH_PARENT).
		drawingLayout.addView(rl, boardWidth, rowHeight);
		drawingLayout.addView(frameLayout, boardWidth, match_height);
		drawingLayout.addView(rl_left, boardWidth, -1);
	}

	// The conditions run left to right, so the permission request fires only when a signature
	// object exists and asks for the camera. The type check comes last, so a video-mode object
	// with openCamera set can still request the camera permission before false is returned.
	final boolean shouldShowCamera() {
		return signatureObj != null
				&& signatureObj.openCamera
				&& this.requestCameraPermission() == 0
				&& signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO;
	}
	
	private void takePicture() {
		// The picture arrives asynchronously in PictureTakenCallback, which receives this
		// instance.
		cameraAgent.takePicture(null, new PictureTakenCallback(this));
	}
	
	// Returns 0 when all three permissions are granted. Otherwise it requests the missing ones
	// under code 201, the value of PERMISSION_REQUEST_VIDEO_SIGN, and returns 1. The request is
	// asynchronous, so 1 only means the user is being asked. The context must be an Activity or
	// the cast fails.
	private int requestMissingPermissions() {
		this.missingPermissions.clear();

        for(int i = 0; i < this.requiredPermissions.length; ++i) {
            // Any result other than 0, which is PERMISSION_GRANTED, counts the permission as
            // missing.
            if (ContextCompat.checkSelfPermission(this.context, this.requiredPermissions[i]) != 0) {

                this.missingPermissions.add(this.requiredPermissions[i]);
            }
        }

        if (!this.missingPermissions.isEmpty()) {

            String[] permissionsArray = this.missingPermissions.toArray(new
					String[this.missingPermissions.size()]);
            ActivityCompat.requestPermissions((Activity)this.context,permissionsArray, 201);
            return 1;
        } else {
            return 0;
        }
    }

    // Same contract for the camera permission alone, requested under code 202, which matches
    // PERMISSION_REQUEST_CAMERA_SIGN.
    private int requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions((Activity)this.context,new String[]{"android.permission.CAMERA"}, 202);
            return 1;
        } else {
            return 0;
        }
    }

	final boolean isVideoMode() {
		return this.signatureObj != null &&
				this.signatureObj.openCamera &&
				this.signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
	}

	// Wraps the video view in its own layout inside previewContainer. A nonzero preview width from
	// the signature object gives a square of that size at the configured X and Y margins.
	// Otherwise the preview sits at the bottom right, a quarter of the board wide, with the
	// screen's aspect ratio. For example, a 1920x1080 screen and a 1920 px board give a width of
	// 480 and a height of 480 / 1.777 = 270.
	final void setupVideoPreview() {
		this.videoView = new AnysignVideoView(this.context, signatureObj.VideoMsg, this.signatureObj.VideoTime);
		RelativeLayout layout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

		if (this.signatureObj.getCameraPreviewWidth() != 0) {
			params.width = this.signatureObj.getCameraPreviewWidth();
			params.height = this.signatureObj.getCameraPreviewWidth();
			params.leftMargin = this.signatureObj.getCameraPreview_X();
			params.topMargin = this.signatureObj.getCameraPreview_Y();
		} else {
			// Rule 12 is ALIGN_PARENT_BOTTOM and rule 11 is ALIGN_PARENT_RIGHT; -1 is
			// RelativeLayout.TRUE.
			params.addRule(12, -1);
			params.addRule(11, -1);
			float ratio = (float)this.screenWidth / (float)this.screenHeight;
			params.width = this.boardWidth / 4;
			int previewHeight = (int)((float)params.width / ratio);
			params.height = previewHeight;
			params.rightMargin = this.buttonMargin;
		}

		layout.setLayoutParams(params);
		// When the video view supplies no view, the wrapper is not added, but the dialog listener
		// below is still registered with it.
		if (this.videoView.getView() != null){
			layout.addView(this.videoView.getView());
			this.previewContainer.addView(layout);
		}

		videoView.setOnDialogListener(new VideoDialogListener(this,layout));
	}

	private boolean checkVideoPermissions() {
		// isVideoMode is checked first, so no permission request is made outside video mode.
		return this.isVideoMode() && this.requestMissingPermissions() == 0;
	}

    // Sizes the camera Preview exactly as setupVideoPreview sizes the video, then creates the
    // agent that takePicture uses. The posted runnable runs on the UI thread once the preview is
    // attached to a window.
    final void setupCameraPreview() {
        this.cameraPreview = new Preview(this.context, this.boardWidth, this.boardHeight, true, 100);
        this.cameraPreview.post(new PreviewReadyRunnable(this));
        this.cameraPreview.setCameraCallback(new PreviewCameraCallback(this));
        RelativeLayout.LayoutParams cameraLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (this.signatureObj.getCameraPreviewWidth() != 0) {
            cameraLayoutParams.width = this.signatureObj.getCameraPreviewWidth();
            cameraLayoutParams.height = this.signatureObj.getCameraPreviewWidth();
            cameraLayoutParams.leftMargin = this.signatureObj.getCameraPreview_X();
            cameraLayoutParams.topMargin = this.signatureObj.getCameraPreview_Y();
        } else {
            cameraLayoutParams.addRule(12, -1);
            cameraLayoutParams.addRule(11, -1);
            float ratio = (float)this.screenWidth / (float)this.screenHeight;
            cameraLayoutParams.width = this.boardWidth / 4;
            int previewHeight = (int)((float)cameraLayoutParams.width / ratio);
            cameraLayoutParams.height = previewHeight;
            cameraLayoutParams.rightMargin = this.buttonMargin;
        }

        this.cameraPreview.setLayoutParams(cameraLayoutParams);
        this.previewContainer.addView(this.cameraPreview);
        // shouldShowCamera is evaluated again here and can request the permission a second time. A
        // false result keeps the preview in the layout but invisible, so the agent below still
        // gets a preview to work with.
        if (!this.shouldShowCamera()) {
            this.cameraPreview.setVisibility(View.INVISIBLE);
        }

        this.cameraAgent = new PreviewCameraAgent(this, cameraPreview);
    }

    // Builds and shows the camera permission prompt only while no builder exists, so it is created
    // once per instance; showDialog handles later showings. Nothing happens in video mode with
    // openCamera set.
    private void showCameraPermissionDialog() {
        if (this.permissionDialogBuilder == null) {
            if (!this.signatureObj.openCamera || this.signatureObj.bjcaAnySignAVType != BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO) {
                if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
                    this.permissionDialog.dismiss();
                    this.permissionDialog = null;
                }
                this.permissionDialogBuilder = new AlertDialog.Builder(this.context);
                this.permissionDialogBuilder.setTitle("请打开相机权限!");
                this.permissionDialogBuilder.setNegativeButton("取消", new PermissionCancelListener(this));
                this.permissionDialogBuilder.setPositiveButton("设置", new PermissionSettingsListener(this));
                // show() returns the dialog it displays; making it non-cancelable means only the
                // cancel or settings button closes it.
                this.permissionDialog = this.permissionDialogBuilder.show();
                this.permissionDialog.setCancelable(false);
            }
        }
    }

	// Derives every base size from the display. For a 1080x1920 pixel screen: dialogWidth is 90%
	// of the window width, inputHeight is 1152, inputHeightPx is 345 when isBelow7InchDevice is
	// true and 211 otherwise, and viewWidth by viewHeight is 1080 by 1920. Any method that builds
	// layouts depends on these values, so init calls this first.
	@Override
	public void adjustViewDip() {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		BJCAAnySignConfigManager config = configManager;
		// 获取屏幕宽高
		int dipWidth = display.getWidth();
		int dipHeight = display.getHeight();
		// 获取屏幕像素宽高
		screenWidth = config.getScreenWidthPixals();
		screenHeight = config.getScreenHeightPixals();
		int width = screenWidth;
		int height = screenHeight;
		// 计算View尺寸

		dialogWidth = (int) (dipWidth * 0.9);
		dialogHeight = (int) (dipHeight * 0.2);
		inputWidth = screenWidth;
		inputHeight = (int) (screenHeight * 0.6);
		if(configManager.isBelow7InchDevice()) {
			inputHeightPx = (int) (screenHeight * 0.18);
		}else {
			inputHeightPx = (int) (screenHeight * 0.11);
		}			
		// 尺寸的轻微调整
		int fixedWidth = Math.min(screenWidth, width);
		int fixedHeight = height < screenHeight ? height : screenHeight;

		// 检查最小尺寸
		int minSize = config.getFitPxSize(MIN_SIZE_PX);
		// Keeps viewHeight from falling below the density-fitted 100 px minimum, which the layout
		// builders multiply by fractions.
		if (fixedHeight < minSize) {
			fixedHeight = minSize;
		}
		viewWidth = fixedWidth;
		viewHeight = fixedHeight;
	}

	@Override
	public void cancel() {
		// The listener is notified before release finishes the Activity and may null the context.
		if (this.confirmListener != null) {
			confirmListener.onCancel();
		}
		release();
	}

	@Override
	public void clearDrawing() {
		// Does nothing once finalizeAPI has destroyed and cleared the board.
		if (touchView != null) {
            touchView.clearDrawing();
        }
	}


	// With a custom signature and recognition enabled, confirm starts touchDistinguish and returns
	// without saving anything. The strokes are saved only on a call where recognition is off,
	// allowOcr is false, or ocrErrorCount has reached a positive ocrErrorTime; that last case also
	// sets isMaxOCR. A zero or negative ocrErrorTime means recognition never runs out. For
	// example, with ocrErrorTime 3 and a count of 3, isMaxOCR becomes true and saving continues.
	@Override
	public void confirm() {
		if (this.hasCustomSignature) {
			BJCAAnySignAbsSingleInputApi.isMaxOCR = false;
			BJCAAnySignSignatureObj mToShow_sign1 = this.signatureObj;
			if (!mToShow_sign1.isdistinguish || !allowOcr) {

			} else if (mToShow_sign1.ocrErrorTime <= 0 || ocrErrorCount < mToShow_sign1.ocrErrorTime) {
				this.touchDistinguish();
				return;
			} else {
				BJCAAnySignAbsSingleInputApi.isMaxOCR = true;
			}
		}
		BJCAAnySignSignatureObj mToShow_sign = this.signatureObj;
		// Every word was written on the same board, so its x values start near zero. Word i is
		// moved right by i × inputWidth so the words sit side by side in one track. For example,
		// with inputWidth 1080, the line "10,20,5,0" in the third record becomes "2170,20,5,0".
		if (mToShow_sign.signatureBoardType == BJCASignatureBoardType.BJCAAnySignMultiwordType) {

			if (pointRecords != null && pointRecords.size() > 0) {
				for (int i = 0; i < pointRecords.size(); i++) {
                    String pointRecord = pointRecords.get(i);
                    // 第一个字无需校正
                    if (i == 0) {
                        pointRecordsFinal.add(pointRecord);
                        continue;
                    }
                    // String.split drops trailing empty strings, so a record ending in a newline
                    // adds no blank line. Each line needs at least four comma-separated fields
                    // with an integer first. Fewer fields throw ArrayIndexOutOfBoundsException, a
                    // non-integer first field throws NumberFormatException, and any fields after
                    // the fourth are dropped.
                    String[] str = pointRecord.split("\n");
                    // 第2个字起向右平移相应的横向像素量
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String st : str) {
                        String[] pointArr = st.split(",");
                        int point = Integer.parseInt(pointArr[0]) + i * inputWidth;
                        pointArr[0] = point + "";
                        stringBuffer
                                .append(new StringBuffer().append(point + "," + pointArr[1] + "," + pointArr[2] + "," + pointArr[3] + "\n"));
                    }
                    pointRecordsFinal.add(stringBuffer.toString());
                }
            }
            // The per-word list is emptied here, and every string collected so far is joined in
            // order into one track.
            pointRecords.clear();
            StringBuilder stringBuilder = new StringBuilder();

            for (String point : pointRecordsFinal) {
                stringBuilder.append(point);
            }
			BJCAAnySignSignatureObj track = this.signatureObj;
			if (track != null) {
				track.pointStrackString = stringBuilder.toString();
			}
		} else if (touchView != null) {
		    // Every board type except multiword stores the board's own record string unchanged.
		    mToShow_sign.pointStrackString = touchView.getPointsRecordString();
		}

		// Set before the listener runs; release then finishes the Activity.
		this.isConfirmed = true;
		if (confirmListener != null) {
			confirmListener.onConfirm();
		}
		release();
	}

	// Shows a progress dialog unless one is already showing, reads the recording through ReadFile,
	// hands it to onVideoConfirm, dismisses the dialog, then runs confirm. All of this runs in
	// order on the calling thread. videoView must already exist from setupVideoPreview.
	public void touchVideoData() {

		Dialog dialog = this.progressDialog;
		if (dialog == null || !dialog.isShowing()) {
			this.progressDialog = new ProgressDialog(this.context);
			progressDialog.setProgressStyle(0);
			progressDialog.setMessage("请稍等。。。");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		String video = this.videoView.ReadFile();

		if (confirmListener != null) {
			confirmListener.onVideoConfirm(video);
		}

		progressDialog.dismiss();
		this.confirm();
	}

	@Override
	public void destroy() {
	}

	// Unlike cancel, this does not call release. The listener hears onDismiss, the strokes are
	// cleared, and the Activity stays open.
	@Override
	public void dismiss() {
		if (this.confirmListener != null) {
			this.confirmListener.onDismiss();
		}

		this.clearDrawing();
	}
	
	public void dissDialog() {
		// Only dismisses the dialog; the reference is kept so showDialog can show it again.
		if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
		}

	}

	public void finalizeAPI() {
		if (this.touchView != null) {
			// Nulling the field after destroy makes clearDrawing do nothing afterwards, and
			// isDrawn returns false.
			this.touchView.destroy();
			this.touchView = null;
        }
	}

	@Override
	public Context getAnySignViewContext() {
		return this.context;
	}

	// Maps the display rotation to degrees and subtracts 90. ROTATION_0 gives -90, ROTATION_90
	// gives 0, ROTATION_180 gives 90 and ROTATION_270 gives 180.
	public int getDeviceDegree() {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int rotation = display.getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}
		return degrees-90;
	}

	@Override
	public View getDoodleView() {
		return this.touchView;
	}

	@Override
	public View getMySingleView() {
		// Returns whichever root the last layout build set, so it can be null before
		// showSignatureDialog. Because showSignatureDialog rewrites the transform type to
		// single-page or multiword, the type checked here matches the layout that was built.
		if (this.signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignMultiwordType) {
			return this.multiwordLayout;
		}
		return this.drawingLayout;
	}

	public BJCAAnySignSignatureObj getmToShow_sign() {
		return this.signatureObj;
	}

	// Must run before showSignatureDialog: it sets context, configManager and the screen sizes
	// that every layout builder reads. The full-screen board made here is replaced later. If its
	// constructor throws, the error is only printed, and the setPenColor call that follows fails
	// with a NullPointerException.
	public void init(Context context, BJCAAnySignSignatureObj signatureObj) {

		this.context = context;
		this.signatureObj = signatureObj;

		configManager = BJCAAnySignConfigManager
				.getInstance(this.context);
		configManager.checkNeedReConfig();

		// Runs after configManager is assigned because it reads screen pixels and fitted sizes
		// from it.
		adjustViewDip();

		try {
			touchView = new BJCAAnySignCmd526TouchViewForApi(context, configManager.getScreenWidthPixals(),
					configManager.getScreenHeightPixals(), true, signatureObj.isNoBrushes);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		touchView.setPenColor(this.signatureObj.penColor);
		touchView.setPenSize(this.signatureObj.penSize);

		BJCAAnySignAbsSingleInputApi.isMaxOCR = false;
		lastPosition = -1;

		renderer = new SignatureRenderer(this.context);
	}

	@Override
	public boolean isDrawn() {
		return touchView != null && touchView.getPointsRecordString() != ""
				&& touchView.getPointsRecordString() != null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	// Rotates about the origin by angle degrees. createBitmap with filtering on enlarges the
	// output to the rotated bounds for angles that are not multiples of 90. The returned copy is
	// mutable and in RGB_565, which has no alpha channel.
	public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap img = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
		Bitmap result = img.copy(Bitmap.Config.RGB_565, true);

		return result;
	}

	// Multiword boards join wordBitmaps left to right. The output takes the first image's height,
	// so later words that are taller are cut off at the bottom. Three 200x300 word images give a
	// 600x300 result. The method returns null for an empty list or a null first image. Single-page
	// boards are redrawn to fit the signature object's single_width by single_height.
	public Bitmap scaleSignature(float scale) {
		Bitmap merged = null;
		if (this.signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignMultiwordType) {
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG );
			if (this.wordBitmaps != null && this.wordBitmaps.size() > 0) {
				for (int i = 0; i < this.wordBitmaps.size(); ++i) {
					if (merged == null) {
						merged = this.wordBitmaps.get(i);
						if (merged == null) {
							return null;
						}
					} else {
						Bitmap next = this.wordBitmaps.get(i);
						// ARGB_8888 keeps the area around the strokes transparent. Each join is
						// copied to an immutable bitmap, which becomes the left part of the next
						// join.
						Bitmap combined = Bitmap.createBitmap(merged.getWidth() + next.getWidth(), merged.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas();
						canvas.setBitmap(combined);
						canvas.drawBitmap(merged,0,0,paint);
						canvas.drawBitmap(next, (float)merged.getWidth(), 0.0F,paint);
						merged = combined.copy(Bitmap.Config.ARGB_8888, false);
					}
				}

				return merged;
			} else {
				return null;
			}
		} else {
			Bitmap bitmap = this.touchView.getInterceptBitmap();
			float width = (float)bitmap.getWidth();
			float height = (float)bitmap.getHeight();


			int targetWidth = (int)(this.signatureObj.single_width);
			int targetHeight = (int)(this.signatureObj.single_height);
			float scaleX = (float)targetWidth / width;
			float scaleY = (float)targetHeight / height;
			// The larger of the two factors wins, and the other side grows to keep the aspect
			// ratio. For a 1000x500 board and a 400x300 target, scaleX is 0.4 and scaleY 0.6, so
			// the scale becomes 0.6 and the target 600x300.
			if (scaleX > scaleY) {
				targetHeight = (int)(height * scaleX);
			} else {
				targetWidth = (int)(width * scaleY);
				scaleX = scaleY;
			}

			// The strokes are redrawn from the point-record string at the chosen scale; the board
			// bitmap only supplies the width and height used above.
			return this.renderer.drawSignature(scaleX, targetWidth, targetHeight, this.touchView.getPointsRecordString(), this.signatureObj.penColor, this.touchView.getmX(), this.touchView.getmY());
		}
	}

	// Resetting allowOcr and the failure count starts a fresh recognition budget for the next
	// confirm.
	public void setHasCustomSignature(boolean hasCustomSignature) {

		this.hasCustomSignature = hasCustomSignature;
		this.allowOcr = true;
		this.ocrErrorCount = 0;
	}

	/**
	 * 该方法已废弃，当多个弹窗一起弹窗时需要设置Context上一级对应的Context进行关闭
	 * @deprecated
	 */
	@Deprecated
	public void setOldContext(Context context) {
		// After this, release only finishes oldContext's Activity and skips every other step,
		// including dismissing the permission dialog.
		this.usesOldContext = true;
		this.oldContext = context;
	}

	@Override
	public void setOnConfirmListener(BJCAAnySignOnConfirmListener signature) {

		confirmListener = signature;
	}

	public void setmToShow_sign(BJCAAnySignSignatureObj mToShow_sign) {

		this.signatureObj = mToShow_sign;
	}

	// In photo mode with openCamera, this re-shows the existing permission prompt while the camera
	// permission is still denied. It does nothing until showCameraPermissionDialog has created
	// that dialog.
	public void showDialog() {

		if (this.signatureObj.openCamera && this.signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO ) {
			if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") != 0) {
				if (this.permissionDialog != null && !this.permissionDialog.isShowing()) {
					this.permissionDialog.show();
				}

			}
		} else if (this.signatureObj.openCamera && this.signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO ) {
		}
	}

	@Override
	public void showSignatureDialog() {
		// Calls within 1000 ms of the last accepted one are ignored, so a quick second call does
		// not build the layout twice.
		if (System.currentTimeMillis() - lastShowTime < 1000) {
			return;
		}
		lastShowTime = System.currentTimeMillis();

		this.ocrErrorCount = 0;
		// openCamera forces the single-page board whatever type was requested, because
		// buildPhotoLayout is the builder that adds the camera and video previews.
		if (this.signatureObj.openCamera) {
			this.signatureObj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignSinglePageType;
			showLandscapeBoard();
		} else if (signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignWordNumberTransformType) {
			// The transform type resolves by name length: fewer than 5 characters gives the
			// landscape single page, 5 or more the portrait word-by-word board. The resolved type
			// is written back, so getMySingleView and confirm see the concrete type.
			if (signatureObj.signName.length() < 5) {
				signatureObj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignSinglePageType;
				showLandscapeBoard();
			} else {
				signatureObj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignMultiwordType;
				showPortraitBoard();
			}
		} else if (signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignSinglePageType) {
			showLandscapeBoard();
		} else if (signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignMultiwordType) {
			showPortraitBoard();
		} else if (signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignSelectModuleType) {
			((Activity) context).getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			//设置弹窗宽度
			boardWidth = viewWidth;

			//获取设备窗体高度
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Builds the select-module board inline: full-screen landscape, a fixed black pen of
			// size 8, a back button over the board, and a bottom bar with color, thickness, clear
			// and confirm controls. Sizes derive from the display height. With 1080 px, the board
			// is 918 px, rows 75 px and the bottom bar 162 px; when isBelow7InchDevice is false,
			// the frame grows to 993 px.
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			int height = dm.heightPixels;
			//设置弹窗高度
			boardHeight = (int) (height * 0.85);

			int parseDialogSize =  configManager.getFitPxSize((int) (height*0.05));
			int margin_top = configManager.getFitPxSize((int) (viewWidth * 0.04));
			int parseBtn_size = configManager.getFitPxSize(20);
			int parseTextView_size = configManager.getFitPxSize(90);
			parseBtn_size = configManager.getFitPxSize(parseBtn_size);
			int rowHeight = (int) (height * 0.07);
			int match_height = boardHeight;

			if (!configManager.isBelow7InchDevice()){
				margin_top = configManager.getFitPxSize((int) (viewWidth * 0.02));
				parseBtn_size = configManager.getFitPxSize(15);
				parseTextView_size = configManager.getFitPxSize(35);
				match_height = (int) (height * 0.92);
			}

			FrameLayout frameLayout = new FrameLayout(context);
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(boardWidth, match_height);
			frameLayout.setLayoutParams(frameLayoutParams);
			frameLayout.setPadding(0, 0, 0,  configManager.getFitPxSize(20));
			frameLayout.setBackgroundColor(Color.WHITE);

			previewContainer = new RelativeLayout(context);
			LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(-2, -2);
			previewContainer.setLayoutParams(imgLayoutParams);

			drawingLayout = new LinearLayout(context);
			LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(-1, -1);
			drawingLayout.setLayoutParams(llayoutParams);
			drawingLayout.setOrientation(LinearLayout.VERTICAL);
			drawingLayout.setBackgroundColor(Color.WHITE);

			TextView textView = new TextView(context);
			textView.setPadding(0, parseDialogSize, 0, 0);
			textView.setTextSize(configManager.getFitPxSize(parseTextView_size));
			textView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, boardHeight));
			textView.setGravity(17);
			textView.setTextColor(Color.parseColor("#F6F6F6"));
			textView.setText("请在此区域内\n满屏签名");

			frameLayout.addView(textView);
			//签批板区域
			touchView = new BJCAAnySignCmd526TouchViewForApi(context, boardWidth,
					boardHeight, true, signatureObj.isNoBrushes);
			touchView.setPenColor(Color.BLACK);
			// The signature object's color is overwritten too, so renderings that read penColor
			// from it, such as scaleSignature and createScaledSignature, come out in the same
			// black as the board.
			signatureObj.penColor = Color.BLACK;
			touchView.setPenSize(8);
			frameLayout.addView(touchView);
			frameLayout.addView(previewContainer);
			//返回按钮
			LinearLayout.LayoutParams layoutParams_back = new LinearLayout.LayoutParams(-2, -2);
			layoutParams_back.setMargins(10, margin_top, 0, 0); //4个参数按顺序分别是左上右下
			TextView textViewBack = new TextView(context);
			textViewBack.setLayoutParams(layoutParams_back);
			textViewBack.setText("返回");
			textViewBack.setTextColor(Color.parseColor("#6A9DF0"));
			textViewBack.setTextSize(parseBtn_size);
			//返回图标
			ImageView imgBack = new ImageView(context);
			LinearLayout.LayoutParams imgBackParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
			imgBackParams.setMargins(margin_top, margin_top, 0, 0);
			imgBack.setLayoutParams(imgBackParams);
			imgBack.setImageDrawable(configManager.getWhiteBackBtn());
			ViewTreeObserver vto = textViewBack.getViewTreeObserver();
			// The listener is attached to the back label's tree observer and receives both back
			// views, so it fires on global layout once they have been measured.
			vto.addOnGlobalLayoutListener(new BackButtonLayoutListener(this, textViewBack, imgBack));
			//布局用于放返回按钮
			LinearLayout layout_back = new LinearLayout(context);
			layout_back.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
			layout_back.setOrientation(LinearLayout.HORIZONTAL);

			layout_back.addView(imgBack);
			layout_back.addView(textViewBack);
			//底部按钮区域
			RelativeLayout layout_bottom = new RelativeLayout(context);
			//底部区域高
			match_height = (int) (height * 0.15);
			layout_bottom.setLayoutParams(new RelativeLayout.LayoutParams(-1, match_height));
			//位于底部区域左侧区域,相对于RelativeLayout放置
			LinearLayout layout_bottom_left = new LinearLayout(context);
			layout_bottom_left.setOrientation(LinearLayout.HORIZONTAL);//水平排列子view
			//放左侧所有控件的布局
			LinearLayout layout_left = new LinearLayout(context);
			// The width is two icon rows plus 300 px, the sum of the 100 px margins placed around
			// the red and black icons below.
			RelativeLayout.LayoutParams layoutParams_left = new RelativeLayout.LayoutParams(rowHeight * 2 + 300
					, match_height);
			layoutParams_left.addRule(RelativeLayout.CENTER_VERTICAL);//垂直居中
			layout_left.setOrientation(LinearLayout.VERTICAL);
			layout_left.setLayoutParams(layoutParams_left);

			//放颜色控件的布局
			LinearLayout layout_color = new LinearLayout(context);
			RelativeLayout.LayoutParams layoutParams_color = new RelativeLayout.LayoutParams((rowHeight * 2) + 300,
					(int) (height * 0.10));
			layoutParams_color.addRule(RelativeLayout.CENTER_VERTICAL);
			layout_color.setLayoutParams(layoutParams_color);
			layout_color.setGravity(16);
			//签名颜色不同的图标
			ImageView imgRed = new ImageView(context);
			LinearLayout.LayoutParams imgRedParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
			imgRedParams.leftMargin=100;
			imgRed.setLayoutParams(imgRedParams);
			imgRed.setImageDrawable(configManager.getWhiteRedBtn());
			imgRed.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageView imgBlack = new ImageView(context);
			LinearLayout.LayoutParams imgBlackParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
			imgBlackParams.leftMargin=100;
			imgBlackParams.rightMargin=100;
			imgBlack.setLayoutParams(imgBlackParams);
			imgBlack.setImageDrawable(configManager.getWhiteBlackBtnSel());
			imgBlack.setScaleType(ImageView.ScaleType.FIT_XY);

			layout_color.addView(imgRed);
			layout_color.addView(imgBlack);
			//放颜色textView控件的布局
			RelativeLayout layout_color_text=new RelativeLayout(context);
			LinearLayout.LayoutParams layoutParams_color_text =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT
							, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_color_text.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams_color_text.leftMargin=80;
			layoutParams_color_text.rightMargin=80;
			layout_color_text.setLayoutParams(layoutParams_color_text);
			layout_color_text.setGravity(1);
			TextView text_color = new TextView(context);
			text_color.setText("颜色");
			layout_color_text.addView(text_color);

			layout_left.addView(layout_color);
			layout_left.addView(layout_color_text);

			//左半部分合并
			layout_bottom_left.addView(layout_left);

			//添加分割线
			View view=new View(context);
			LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(1,(int) (height * 0.08));
			viewParams.topMargin= 20;
			view.setLayoutParams(viewParams);
			view.setBackgroundColor(Color.parseColor("#000000"));
			layout_bottom_left.addView(view);

			//放粗细控件的线性布局
			LinearLayout layout_boldness = new LinearLayout(context);
			layout_boldness.setOrientation(LinearLayout.VERTICAL);
			//放粗细控件的布局参数
			LinearLayout.LayoutParams layoutParams_boldness = new LinearLayout.LayoutParams(rowHeight, rowHeight);
			layoutParams_boldness.topMargin = 20;
			layoutParams_boldness.leftMargin = 80;
			//粗细不同的控件
			ImageView imgThin = new ImageView(context);
			imgThin.setLayoutParams(layoutParams_boldness);
			imgThin.setImageDrawable(configManager.getWhiteThinBtn());
			ImageView imgNormal = new ImageView(context);
			imgNormal.setLayoutParams(layoutParams_boldness);
			imgNormal.setImageDrawable(configManager.getWhiteMiddleSEL());
			ImageView imgThick = new ImageView(context);
			LinearLayout.LayoutParams imgThickParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
			imgThickParams.topMargin = 20;
			imgThickParams.leftMargin = 80;
			imgThickParams.rightMargin = 80;
			imgThick.setLayoutParams(imgThickParams);
			imgThick.setImageDrawable(configManager.getWhiteWideBtn());
			//放粗细图标的内部布局
			LinearLayout boldness_InnerLayout = new LinearLayout(context);
			boldness_InnerLayout.setOrientation(LinearLayout.HORIZONTAL);
			//内部布局添加控件
			boldness_InnerLayout.addView(imgThin);
			boldness_InnerLayout.addView(imgNormal);
			boldness_InnerLayout.addView(imgThick);
			//放textView控件的布局
			RelativeLayout layout_boldness_text=new RelativeLayout(context);
			LinearLayout.LayoutParams layoutParams_boldness_text =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT
							, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_boldness_text.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams_boldness_text.topMargin=10;
			layout_boldness_text.setLayoutParams(layoutParams_boldness_text);
			layout_boldness_text.setGravity(1);
			TextView text_boldness = new TextView(context);
			text_boldness.setText("粗细");
			layout_boldness_text.addView(text_boldness);
			//外层布局线统一添加子view
			layout_boldness.addView(boldness_InnerLayout);
			layout_boldness.addView(layout_boldness_text);

			//左半部分合并
			layout_bottom_left.addView(layout_boldness);

			//添加分割线
			View view2=new View(context);
			LinearLayout.LayoutParams viewParams2=new LinearLayout.LayoutParams(1,(int) (height * 0.08));
			viewParams2.leftMargin = 10;
			viewParams2.topMargin = 20;
			view2.setLayoutParams(viewParams2);
			view2.setBackgroundColor(Color.parseColor("#000000"));
			layout_bottom_left.addView(view2);

			//放清空控件的线性布局
			LinearLayout layout_del_innerLayout = new LinearLayout(context);
			//放清除控件的布局参数
			LinearLayout.LayoutParams layoutParams_del_innerLayout = new LinearLayout.LayoutParams((int) (viewWidth * 0.07), match_height);
			layoutParams_del_innerLayout.gravity = Gravity.CENTER_VERTICAL;
			layoutParams_del_innerLayout.leftMargin=80;
			layoutParams_del_innerLayout.topMargin = 20;
			layout_del_innerLayout.setLayoutParams(layoutParams_del_innerLayout);
			layout_del_innerLayout.setOrientation(LinearLayout.VERTICAL);

			//放清空图标的布局
			RelativeLayout layout_del = new RelativeLayout(context);
			LinearLayout.LayoutParams layoutParams_del = new LinearLayout.LayoutParams(
					(int) (viewWidth * 0.07), ViewGroup.LayoutParams.WRAP_CONTENT);
			layout_del.setGravity(1);
			layoutParams_del.gravity = RelativeLayout.CENTER_HORIZONTAL;
			layout_del.setLayoutParams(layoutParams_del);
			ImageView imgDel = new ImageView(context);
			LinearLayout.LayoutParams imgDelLayoutParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
			imgDelLayoutParams.topMargin = 10;
			imgDel.setLayoutParams(imgDelLayoutParams);
			imgDel.setBackground(configManager.getWhiteClearBtn());
			layout_del.addView(imgDel);
			//清屏文字
			TextView text_del = new TextView(context);
			text_del.setText("清屏");
			//放文本的布局
			RelativeLayout layout_del_text = new RelativeLayout(context);
			LinearLayout.LayoutParams layoutParams_del_text =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_del_text.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams_del_text.topMargin=10;
			layout_del_text.setLayoutParams(layoutParams_del_text);
			layout_del_text.setGravity(1);
			layout_del_text.addView(text_del);
			layout_del_innerLayout.addView(layout_del);
			layout_del_innerLayout.addView(layout_del_text);

			layout_bottom_left.addView(layout_del_innerLayout);
			//底部区域添加左侧控件
			layout_bottom.addView(layout_bottom_left);
			//右侧按钮的布局参数
			RelativeLayout.LayoutParams layoutParams_ChangeBtn = new RelativeLayout.LayoutParams((int) (viewWidth * 0.15),
					(int) (height * 0.10));
			layoutParams_ChangeBtn.addRule(RelativeLayout.CENTER_VERTICAL);//垂直放置
			layoutParams_ChangeBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //靠右端
			//右侧按钮
			ImageView imgChangeBtn = new ImageView(context);
			layoutParams_ChangeBtn.rightMargin=100;
			imgChangeBtn.setLayoutParams(layoutParams_ChangeBtn);
			imgChangeBtn.setImageDrawable(configManager.getWhiteTrueBtn());
			//底部区域添加按钮
			layout_bottom.addView(imgChangeBtn);

			// The board receives the background prompt text so the writing-status listener has
			// access to it.
			touchView.setOnIsWritingStatusListener(new WritingStatusListener(this, textView));
			//按钮监听
			SelectModuleTouchListener btnPress = new SelectModuleTouchListener(this, imgChangeBtn, layout_del_innerLayout,
					layout_back, imgRed, imgBlack, imgThin, imgNormal, imgThick);

			// A single listener instance is attached to all eight controls and receives references
			// to each of them.
			imgChangeBtn.setOnTouchListener(btnPress);
			layout_back.setOnTouchListener(btnPress);
			layout_del_innerLayout.setOnTouchListener(btnPress);
			imgRed.setOnTouchListener(btnPress);
			imgBlack.setOnTouchListener(btnPress);
			imgThin.setOnTouchListener(btnPress);
			imgNormal.setOnTouchListener(btnPress);
			imgThick.setOnTouchListener(btnPress);

			// Added last to the frame, so it sits above the board and gets touches in its area
			// before the board does.
			frameLayout.addView(layout_back);
			View view4 = new View(context);
			// A 1 px line that is 20 px narrower than the view and offset 10 px, leaving equal
			// gaps at both ends between the board and the bottom bar.
			LinearLayout.LayoutParams viewParams4 = new LinearLayout.LayoutParams(viewWidth-20, 1);
			viewParams4.leftMargin = 10;
			view4.setLayoutParams(viewParams4);
			view4.setBackgroundColor(Color.parseColor("#000000"));
			drawingLayout.addView(frameLayout);
			drawingLayout.addView(view4);
			drawingLayout.addView(layout_bottom);
		}
	}

	/**
	 * 显示横板签名板
	 */
	private void showLandscapeBoard(){
		((Activity) context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// The context must be an Activity for both casts above. The window flags and orientation
		// request are set before the layout is built.
		buildPhotoLayout();
	}
	
	/**
	 * 显示竖版签名板
	 */
	private void showPortraitBoard() {
		((Activity) context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Same ordering as the landscape path, but it requests portrait and builds the
		// word-by-word board.
		buildMultiwordLayout();
	}

	// When no progress dialog is showing, it returns early if a recognition thread is still alive;
	// otherwise it opens a non-cancelable progress dialog. It then checks the network. Without a
	// network, message 2 goes to networkHandler and no thread starts. With a network, a new
	// DistinguishThread is started with this instance.
	public void touchDistinguish() {
		if (this.progressDialog == null || !this.progressDialog.isShowing()) {
			Thread runningThread = this.distinguishThread;
			if (runningThread != null && runningThread.isAlive()) {
				return;
			}
			this.progressDialog = new ProgressDialog(this.context);
			progressDialog.setProgressStyle(0);
			progressDialog.setMessage("请稍等。。。");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		boolean isNetworkAvailable = BJCAAnySignOCRObj.getSingleton()
				.isNetworkAvailable(this.context);
		
		if (!isNetworkAvailable) {
			this.networkHandler.sendEmptyMessage(2);
			return;
		}
		
		this.distinguishThread = new DistinguishThread(this);
		this.distinguishThread.start();
	}
	
	// Builds the same landscape select-module board as the matching branch of showSignatureDialog,
	// with the same sizes, black pen and controls. It sets the window flags and orientation
	// itself, so it needs an Activity context.
	private void buildSelectModuleLayout(){
		((Activity) context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//设置弹窗宽度
		boardWidth = viewWidth;

		//获取设备窗体高度
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		int height = dm.heightPixels;
		//设置弹窗高度
		boardHeight = (int) (height * 0.85);

		int parseDialogSize =  configManager.getFitPxSize((int) (height*0.05));
		int margin_top = configManager.getFitPxSize((int) (viewWidth * 0.04));
		int parseBtn_size = configManager.getFitPxSize(20);
		int parseTextView_size = configManager.getFitPxSize(90);
		parseBtn_size = configManager.getFitPxSize(parseBtn_size);
		int rowHeight = (int) (height * 0.07);
		int match_height = boardHeight;

		if (!configManager.isBelow7InchDevice()){
			margin_top = configManager.getFitPxSize((int) (viewWidth * 0.02));
			parseBtn_size = configManager.getFitPxSize(15);
			parseTextView_size = configManager.getFitPxSize(35);
			match_height = (int) (height * 0.92);
		}

		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(boardWidth, match_height);
		frameLayout.setLayoutParams(frameLayoutParams);
		frameLayout.setPadding(0, 0, 0,  configManager.getFitPxSize(20));
		frameLayout.setBackgroundColor(Color.WHITE);

		previewContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		previewContainer.setLayoutParams(imgLayoutParams);

		drawingLayout = new LinearLayout(context);
		LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(-1, -1);
		drawingLayout.setLayoutParams(llayoutParams);
		drawingLayout.setOrientation(LinearLayout.VERTICAL);
		drawingLayout.setBackgroundColor(Color.WHITE);

		TextView textView = new TextView(context);
		textView.setPadding(0, parseDialogSize, 0, 0);
		textView.setTextSize(configManager.getFitPxSize(parseTextView_size));
		textView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, boardHeight));
		textView.setGravity(17);
		textView.setTextColor(Color.parseColor("#F6F6F6"));
		textView.setText("请在此区域内\n满屏签名");

		frameLayout.addView(textView);
		//签批板区域
		touchView = new BJCAAnySignCmd526TouchViewForApi(context, boardWidth,
				boardHeight, true, signatureObj.isNoBrushes);
		touchView.setPenColor(Color.BLACK);
		// Keeps the signature object's pen color in step with the board, so later renderings use
		// black as well.
		signatureObj.penColor = Color.BLACK;
		touchView.setPenSize(8);
		frameLayout.addView(touchView);
		frameLayout.addView(previewContainer);
		//返回按钮
		LinearLayout.LayoutParams layoutParams_back = new LinearLayout.LayoutParams(-2, -2);
		layoutParams_back.setMargins(10, margin_top, 0, 0); //4个参数按顺序分别是左上右下
		TextView textViewBack = new TextView(context);
		textViewBack.setLayoutParams(layoutParams_back);
		textViewBack.setText("返回");
		textViewBack.setTextColor(Color.parseColor("#6A9DF0"));
		textViewBack.setTextSize(parseBtn_size);
		//返回图标
		ImageView imgBack = new ImageView(context);
		LinearLayout.LayoutParams imgBackParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		imgBackParams.setMargins(margin_top, margin_top, 0, 0);
		imgBack.setLayoutParams(imgBackParams);
		imgBack.setImageDrawable(configManager.getWhiteBackBtn());
		ViewTreeObserver vto = textViewBack.getViewTreeObserver();
		// Fires on global layout of the back label and receives both back views once they have
		// been measured.
		vto.addOnGlobalLayoutListener(new BackButtonLayoutListener(this, textViewBack, imgBack));
		//布局用于放返回按钮
		LinearLayout layout_back = new LinearLayout(context);
		layout_back.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
		layout_back.setOrientation(LinearLayout.HORIZONTAL);

		layout_back.addView(imgBack);
		layout_back.addView(textViewBack);
		//底部按钮区域
		RelativeLayout layout_bottom = new RelativeLayout(context);
		//底部区域高
		match_height = (int) (height * 0.15);
		layout_bottom.setLayoutParams(new RelativeLayout.LayoutParams(-1, match_height));
		//位于底部区域左侧区域,相对于RelativeLayout放置
		LinearLayout layout_bottom_left = new LinearLayout(context);
		layout_bottom_left.setOrientation(LinearLayout.HORIZONTAL);//水平排列子view
		//放左侧所有控件的布局
		LinearLayout layout_left = new LinearLayout(context);
		// Two icon rows plus the 300 px of margins placed around the two color icons.
		RelativeLayout.LayoutParams layoutParams_left = new RelativeLayout.LayoutParams(rowHeight * 2 + 300
				, match_height);
		layoutParams_left.addRule(RelativeLayout.CENTER_VERTICAL);//垂直居中
		layout_left.setOrientation(LinearLayout.VERTICAL);
		layout_left.setLayoutParams(layoutParams_left);

		//放颜色控件的布局
		LinearLayout layout_color = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutParams_color = new RelativeLayout.LayoutParams((rowHeight * 2) + 300,
				(int) (height * 0.10));
		layoutParams_color.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_color.setLayoutParams(layoutParams_color);
		layout_color.setGravity(16);
		//签名颜色不同的图标
		ImageView imgRed = new ImageView(context);
		LinearLayout.LayoutParams imgRedParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		imgRedParams.leftMargin=100;
		imgRed.setLayoutParams(imgRedParams);
		imgRed.setImageDrawable(configManager.getWhiteRedBtn());
		imgRed.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView imgBlack = new ImageView(context);
		LinearLayout.LayoutParams imgBlackParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		imgBlackParams.leftMargin=100;
		imgBlackParams.rightMargin=100;
		imgBlack.setLayoutParams(imgBlackParams);
		imgBlack.setImageDrawable(configManager.getWhiteBlackBtnSel());
		imgBlack.setScaleType(ImageView.ScaleType.FIT_XY);

		layout_color.addView(imgRed);
		layout_color.addView(imgBlack);
		//放颜色textView控件的布局
		RelativeLayout layout_color_text=new RelativeLayout(context);
		LinearLayout.LayoutParams layoutParams_color_text =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT
						, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_color_text.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams_color_text.leftMargin=80;
		layoutParams_color_text.rightMargin=80;
		layout_color_text.setLayoutParams(layoutParams_color_text);
		layout_color_text.setGravity(1);
		TextView text_color = new TextView(context);
		text_color.setText("颜色");
		layout_color_text.addView(text_color);

		layout_left.addView(layout_color);
		layout_left.addView(layout_color_text);

		//左半部分合并
		layout_bottom_left.addView(layout_left);

		//添加分割线
		View view=new View(context);
		LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(1,(int) (height * 0.08));
		viewParams.topMargin= 20;
		view.setLayoutParams(viewParams);
		view.setBackgroundColor(Color.parseColor("#000000"));
		layout_bottom_left.addView(view);

		//放粗细控件的线性布局
		LinearLayout layout_boldness = new LinearLayout(context);
		layout_boldness.setOrientation(LinearLayout.VERTICAL);
		//放粗细控件的布局参数
		LinearLayout.LayoutParams layoutParams_boldness = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		layoutParams_boldness.topMargin = 20;
		layoutParams_boldness.leftMargin = 80;
		//粗细不同的控件
		ImageView imgThin = new ImageView(context);
		imgThin.setLayoutParams(layoutParams_boldness);
		imgThin.setImageDrawable(configManager.getWhiteThinBtn());
		ImageView imgNormal = new ImageView(context);
		imgNormal.setLayoutParams(layoutParams_boldness);
		imgNormal.setImageDrawable(configManager.getWhiteMiddleSEL());
		ImageView imgThick = new ImageView(context);
		LinearLayout.LayoutParams imgThickParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		imgThickParams.topMargin = 20;
		imgThickParams.leftMargin = 80;
		imgThickParams.rightMargin = 80;
		imgThick.setLayoutParams(imgThickParams);
		imgThick.setImageDrawable(configManager.getWhiteWideBtn());
		//放粗细图标的内部布局
		LinearLayout boldness_InnerLayout = new LinearLayout(context);
		boldness_InnerLayout.setOrientation(LinearLayout.HORIZONTAL);
		//内部布局添加控件
		boldness_InnerLayout.addView(imgThin);
		boldness_InnerLayout.addView(imgNormal);
		boldness_InnerLayout.addView(imgThick);
		//放textView控件的布局
		RelativeLayout layout_boldness_text=new RelativeLayout(context);
		LinearLayout.LayoutParams layoutParams_boldness_text =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT
						, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_boldness_text.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams_boldness_text.topMargin=10;
		layout_boldness_text.setLayoutParams(layoutParams_boldness_text);
		layout_boldness_text.setGravity(1);
		TextView text_boldness = new TextView(context);
		text_boldness.setText("粗细");
		layout_boldness_text.addView(text_boldness);
		//外层布局线统一添加子view
		layout_boldness.addView(boldness_InnerLayout);
		layout_boldness.addView(layout_boldness_text);

		//左半部分合并
		layout_bottom_left.addView(layout_boldness);

		//添加分割线
		View view2=new View(context);
		LinearLayout.LayoutParams viewParams2=new LinearLayout.LayoutParams(1,(int) (height * 0.08));
		viewParams2.leftMargin = 10;
		viewParams2.topMargin = 20;
		view2.setLayoutParams(viewParams2);
		view2.setBackgroundColor(Color.parseColor("#000000"));
		layout_bottom_left.addView(view2);

		//放清空控件的线性布局
		LinearLayout layout_del_innerLayout = new LinearLayout(context);
		//放清除控件的布局参数
		LinearLayout.LayoutParams layoutParams_del_innerLayout = new LinearLayout.LayoutParams((int) (viewWidth * 0.07), match_height);
		layoutParams_del_innerLayout.gravity = Gravity.CENTER_VERTICAL;
		layoutParams_del_innerLayout.leftMargin=80;
		layoutParams_del_innerLayout.topMargin = 20;
		layout_del_innerLayout.setLayoutParams(layoutParams_del_innerLayout);
		layout_del_innerLayout.setOrientation(LinearLayout.VERTICAL);

		//放清空图标的布局
		RelativeLayout layout_del = new RelativeLayout(context);
		LinearLayout.LayoutParams layoutParams_del = new LinearLayout.LayoutParams(
				(int) (viewWidth * 0.07), ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_del.setGravity(1);
		layoutParams_del.gravity = RelativeLayout.CENTER_HORIZONTAL;
		layout_del.setLayoutParams(layoutParams_del);
		ImageView imgDel = new ImageView(context);
		LinearLayout.LayoutParams imgDelLayoutParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
		imgDelLayoutParams.topMargin = 10;
		imgDel.setLayoutParams(imgDelLayoutParams);
		imgDel.setBackground(configManager.getWhiteClearBtn());
		layout_del.addView(imgDel);
		//清屏文字
		TextView text_del = new TextView(context);
		text_del.setText("清屏");
		//放文本的布局
		RelativeLayout layout_del_text = new RelativeLayout(context);
		LinearLayout.LayoutParams layoutParams_del_text =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_del_text.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams_del_text.topMargin=10;
		layout_del_text.setLayoutParams(layoutParams_del_text);
		layout_del_text.setGravity(1);
		layout_del_text.addView(text_del);
		layout_del_innerLayout.addView(layout_del);
		layout_del_innerLayout.addView(layout_del_text);

		layout_bottom_left.addView(layout_del_innerLayout);
		//底部区域添加左侧控件
		layout_bottom.addView(layout_bottom_left);
		//右侧按钮的布局参数
		RelativeLayout.LayoutParams layoutParams_ChangeBtn = new RelativeLayout.LayoutParams((int) (viewWidth * 0.15),
				(int) (height * 0.10));
		layoutParams_ChangeBtn.addRule(RelativeLayout.CENTER_VERTICAL);//垂直放置
		layoutParams_ChangeBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //靠右端
		//右侧按钮
		ImageView imgChangeBtn = new ImageView(context);
		layoutParams_ChangeBtn.rightMargin=100;
		imgChangeBtn.setLayoutParams(layoutParams_ChangeBtn);
		imgChangeBtn.setImageDrawable(configManager.getWhiteTrueBtn());
		//底部区域添加按钮
		layout_bottom.addView(imgChangeBtn);

		// The background prompt text is handed to the listener that the board notifies about
		// writing state.
		touchView.setOnIsWritingStatusListener(new WritingStatusListener(this, textView));
		//按钮监听
		SelectModuleTouchListener btnPress = new SelectModuleTouchListener(this, imgChangeBtn, layout_del_innerLayout,
				layout_back, imgRed, imgBlack, imgThin, imgNormal, imgThick);

		// A single listener instance serves all eight controls.
		imgChangeBtn.setOnTouchListener(btnPress);
		layout_back.setOnTouchListener(btnPress);
		layout_del_innerLayout.setOnTouchListener(btnPress);
		imgRed.setOnTouchListener(btnPress);
		imgBlack.setOnTouchListener(btnPress);
		imgThin.setOnTouchListener(btnPress);
		imgNormal.setOnTouchListener(btnPress);
		imgThick.setOnTouchListener(btnPress);

		// The back row is the frame's top child, so it receives touches in its area before the
		// board does.
		frameLayout.addView(layout_back);
		View view4 = new View(context);
		LinearLayout.LayoutParams viewParams4 = new LinearLayout.LayoutParams(viewWidth-20, 1);
		viewParams4.leftMargin = 10;
		view4.setLayoutParams(viewParams4);
		view4.setBackgroundColor(Color.parseColor("#000000"));
		drawingLayout.addView(frameLayout);
		drawingLayout.addView(view4);
		drawingLayout.addView(layout_bottom);
	}

	/**
	 * 释放资源并关闭签名页面
	 */
	final void release() {
		// Finishing oldContext's Activity ends release here, so the board, renderer and dialog are
		// left as they are.
		if (usesOldContext){
			((Activity) oldContext).finish();
			return;
		}

		// With a custom signature set, the board, renderer, context and configManager stay alive
		// after the Activity finishes. Without one, they are cleared, and init must run again
		// before this instance is reused.
		if (signatureObj.customSignature == null){
			this.finalizeAPI();
			this.renderer = null;
		}

		// The Activity is finished before context is nulled, because the cast needs it.
		if (this.context != null) {
            ((Activity) context).finish();
        }

		if (signatureObj.customSignature == null){
			this.configManager = null;
			this.context = null;
		}
        this.dissDialog();
    }
	
	// Builds the portrait word-by-word board into multiwordLayout, top to bottom: a bar with
	// cancel and confirm, the title, a divider, the row where written words collect next to a
	// clear button, a 1x1 focus field, the drawing frame with the next character behind the
	// strokes, and a filler. The drawing area is 53.37% of screen height when isBelow7InchDevice
	// is true and 65% otherwise; for a 1920 px screen that is 1024 or 1248 px. signName must not
	// be empty.
	private void buildMultiwordLayout() {
		if (signatureObj.titleSize <= 0) {
			signatureObj.titleSize = -1;
		}
		int titlepaddingTop = 0;
		int maxInputNum = 0;
		int hintTextSize = 0;
		int buttonHeight = 0;
		int face1Height = 0;
		int hintViewY = 0;
		int editWidth = 0;
        int margin_booldless = 0;
        if (configManager.isBelow7InchDevice()) {
			titleSizeScale=1.5f;
			margin_booldless = configManager.getFitPxSize((int) (viewWidth * 0.02));
			buttonHeight = (int) (viewHeight * 0.08);
			titlepaddingTop = (int) (viewHeight * 0.02);
			hintTextSize = configManager.getFitPxSize(14);
			maxInputNum = configManager.getFitPxSize(17);
			editWidth = (int) (configManager.getScreenWidthPixals() * 0.84);
			
			face1Height = (int) (configManager.getScreenHeightPixals() * 0.53370);
			hintViewY = (int) (configManager.getScreenHeightPixals() * 0.53370);
		} else {
			titleSizeScale=1.2f;
			margin_booldless = configManager.getFitPxSize((int) (viewWidth * 0.02));
			buttonHeight = (int) (viewHeight * 0.065);
			titlepaddingTop = (int) (viewHeight * 0.02);
			hintTextSize = configManager.getFitPxSize(11);
			maxInputNum = configManager.getFitPxSize(8);
			editWidth = (int) (configManager.getScreenWidthPixals() * 0.8757);
			
			face1Height = (int) (configManager.getScreenHeightPixals() * 0.65);
			hintViewY = (int) (configManager.getScreenHeightPixals() * 0.65);
		}

		multiwordLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
		multiwordLayout.setLayoutParams(layoutParams);
		multiwordLayout.setGravity(1);// 居中
		multiwordLayout.setOrientation(LinearLayout.VERTICAL);
		multiwordLayout.setBackgroundColor(Color.WHITE);
		
		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams vLayoutParams = new FrameLayout.LayoutParams(viewWidth , inputHeight);
		vLayoutParams.topMargin = 15;
		frameLayout.setPadding(15, 0, 15, 0);
		frameLayout.setLayoutParams(vLayoutParams);

		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		relativeLayout.setGravity(5);// 右对齐
		
		// A 1x1 focusable field with no input type; it requests focus and is added to the layout
		// between the word row and the drawing frame.
		EditText pText = new EditText(context);
		pText.setFocusable(true);
		pText.setFocusableInTouchMode(true);
		pText.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
		pText.setInputType(InputType.TYPE_NULL);
		pText.requestFocus();
		
		
		
		RelativeLayout hintRelat = new RelativeLayout(context);
		// The background image takes hintViewY in height, the same height the drawing frame is
		// given when it is added to the layout.
		hintRelat.setLayoutParams(new ViewGroup.LayoutParams(inputWidth, hintViewY));
		hintRelat.setBackground(configManager.getSuperSignAcrossMiBackground());

		hintView = new TextView(context);
		hintView.setLayoutParams(new ViewGroup.LayoutParams(
				inputWidth, inputHeight));
		hintView.setTextSize(signatureObj.hintTextSize);
		hintView.setGravity(17);
		hintView.setTextColor(signatureObj.hintTextColor);
		try {
			touchView = new BJCAAnySignCmd526TouchViewForApi(context, viewWidth,
					face1Height, true,signatureObj.isNoBrushes);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		touchView.setPenColor(signatureObj.penColor);
		touchView.setPenSize(signatureObj.penSize);

		// When isShowBgText is false, the character hint is not placed on screen, but hintView is
		// still created and updateHintText keeps setting its text.
		if (signatureObj.isShowBgText) {
			hintRelat.addView(hintView);
		}
		relativeLayout.addView(hintRelat);

		frameLayout.addView(relativeLayout);
		// Added after the background, so the board lies on top and receives the strokes.
		frameLayout.addView(touchView);

        RelativeLayout rlbottom = new RelativeLayout(context);
        int button_height = (int) (configManager.getScreenHeightPixals() * 0.15);
        rlbottom.setLayoutParams(new RelativeLayout.LayoutParams(-1, button_height));

        ImageButton imgDelLeft = new ImageButton(context);
        RelativeLayout.LayoutParams imgLayoutParams_Del_Left = new RelativeLayout.LayoutParams((int) (configManager
                                                                                                 .getScreenWidthPixals() * 0.16), -1);
        imgLayoutParams_Del_Left.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgLayoutParams_Del_Left.addRule(RelativeLayout.CENTER_VERTICAL);
        imgDelLeft.setLayoutParams(imgLayoutParams_Del_Left);
		if(configManager.isBelow7InchDevice()) {
			imgDelLeft.setBackground(configManager.getSuperSignDeleteSigned());
		} else {
			imgDelLeft.setBackground(configManager.getSuperSignDeleteSquareSigned());
		}
        inputEdit = new BJCAAnySignCustomizedEditText(context);
        inputEdit.setInputType(131073);
        inputEdit.setBackgroundColor(Color.WHITE);
		try {
			// Reflection lets this call run against any SDK. When the method exists, false keeps
			// the soft keyboard from opening when the field gains focus; any failure is only
			// printed.
			Method setShowInputMethod = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowInputMethod.setAccessible(true);
			setShowInputMethod.invoke(inputEdit, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputEdit.setHorizontallyScrolling(false);
		// 防止输入框长按之后弹出粘贴复制的框
		inputEdit.setLongClickable(false);
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		// InputTextChangeListener and InputClickListener each receive this instance.
		inputEdit.setMyTextChangeListener(new InputTextChangeListener(this));

		inputEdit.setOnClickListener(new InputClickListener(this));
		ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(editWidth, inputHeightPx);
        inputEdit.setLayoutParams(layoutParams1);
		// A transparent view the same size as the field, added after it, so it lies on top and
		// InputCoverTouchListener receives touches in that area before the field does.
		View editTouchListener = new View(context);
		editTouchListener.setLayoutParams(layoutParams1);
		editTouchListener.setBackgroundColor(Color.TRANSPARENT);
		editTouchListener.setOnTouchListener(new InputCoverTouchListener(this));
        rlbottom.addView(inputEdit);
		rlbottom.addView(editTouchListener);
        // Added last and aligned to the right edge, 16% of the screen width wide and as tall as
        // the row.
        rlbottom.addView(imgDelLeft);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		titleView = new TextView(context);
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(dialogWidth, -2);
		titleView.setLayoutParams(layoutParams2);
		titleView.setGravity(17);
		titleView.setPadding(0, titlepaddingTop, 0, titlepaddingTop);
		titleView.setTextSize(17);
		titleView.setTextColor(signatureObj.titleColor);
		titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		if (signatureObj.title!=null){
			CharSequence title = signatureObj.title;
			SpannableString msp = new SpannableString(title);
			if (hasTitleSpan(signatureObj)) {
				msp.setSpan(new RelativeSizeSpan(titleSizeScale),
						signatureObj.titleSpanFromOffset,
						signatureObj.titleSpanToOffset + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				int titleSpanColor = Color.parseColor("#008CE6");
				msp.setSpan(new ForegroundColorSpan(titleSpanColor),
						signatureObj.titleSpanFromOffset,
						signatureObj.titleSpanToOffset + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
						signatureObj.titleSpanFromOffset,
						signatureObj.titleSpanToOffset + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			titleView.setText(msp);
		}

		// subSequence(0, 1) throws IndexOutOfBoundsException on an empty name, so signName needs
		// at least one character. The first character is the initial hint.
		signName = signatureObj.signName;
		signNameLength = signName.length();
		// 设置默认background字
		hintView.setText(signName.subSequence(0, 1));
		// InputTimeUpListener is registered with the board and receives this instance.
		touchView.setOnInputTimeUpListener(new InputTimeUpListener(this));

		LinearLayout layout_bottom1 = new LinearLayout(context);
		layout_bottom1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		layout_bottom1.setOrientation(LinearLayout.HORIZONTAL);
		layout_bottom1.setGravity(16);

		// 分割线
		View waterLine = new View(context);
		waterLine.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
		waterLine.setBackgroundColor(Color.parseColor("#d4d4d4"));

		TextView bottom1Text = new TextView(context);
		bottom1Text.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		bottom1Text.setText("手写签名");
		bottom1Text.setGravity(16);
		bottom1Text.setTextSize(hintTextSize);
		bottom1Text.setTextColor(Color.parseColor("#666666"));
		bottom1Text.setPadding(configManager.getFitPxSize(10), 0, configManager.getFitPxSize(10), 0);
		Drawable penDraw = configManager.getSuperSignPen();
		penDraw.setBounds(0, 0, 44, 44);
		bottom1Text.setCompoundDrawables(penDraw, null, null, null);
		bottom1Text.setCompoundDrawablePadding(10);
		layout_bottom1.addView(waterLine);

		Button dia_conf = new Button(context);
		Button dia_canc = new Button(context);

		// Confirm is aligned right and cancel left, each inset by margin_booldless, which is 2% of
		// viewWidth after fitting.
		RelativeLayout.LayoutParams layoutParams_dia_conf = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_dia_conf.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_dia_conf.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams_dia_conf.setMargins(0, 0, margin_booldless, 0);

		RelativeLayout.LayoutParams layoutParams_dia_canc = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_dia_canc.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_dia_canc.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams_dia_canc.setMargins(margin_booldless, 0, 0, 0);

		dia_conf.setLayoutParams(layoutParams_dia_conf);
		dia_canc.setLayoutParams(layoutParams_dia_canc);

		dia_conf.setText("确认");
		dia_conf.setTextColor(Color.parseColor("#008CE6"));
		dia_conf.setTextSize(maxInputNum);
		dia_conf.setBackgroundColor(Color.TRANSPARENT);

		dia_canc.setText("取消");
		dia_canc.setTextColor(Color.parseColor("#FF5454"));
		dia_canc.setTextSize(maxInputNum);
		dia_canc.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout dialog_title_relat = new RelativeLayout(context);
		dialog_title_relat.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
		dialog_title_relat.setBackgroundColor(Color.parseColor("#F5F5F5"));
		dialog_title_relat.addView(dia_canc);
		dialog_title_relat.addView(dia_conf);

		RelativeLayout layout_bottom_hand = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams_layout_bottom_hand = new RelativeLayout.LayoutParams(-1, -1);
		layout_bottom_hand.setLayoutParams(layoutParams_layout_bottom_hand);
		layout_bottom_hand.setBackgroundColor(Color.parseColor("#F5F5F5"));

		// Each addView with explicit sizes replaces the params set earlier on that child, so these
		// widths and heights are the final sizes of the rows.
		multiwordLayout.addView(dialog_title_relat, this.viewWidth, buttonHeight);
		multiwordLayout.addView(titleView, -1, -2);
		multiwordLayout.addView(layout_bottom1, -1, -2);
		multiwordLayout.addView(rlbottom, this.viewWidth, inputHeightPx);
		multiwordLayout.addView(pText);
		multiwordLayout.addView(frameLayout, this.viewWidth, hintViewY);
		multiwordLayout.addView(layout_bottom_hand, this.viewWidth, -1);

		// The confirm, cancel and delete listeners each receive this instance.
		dia_conf.setOnClickListener(new ConfirmClickListener(this));
		dia_canc.setOnClickListener(new CancelClickListener(this));

		imgDelLeft.setOnClickListener(new DeleteClickListener(this));

	}

	// Renders the board's strokes at a size that keeps the given bitmap's proportions, using the
	// same renderer and point-record string as scaleSignature.
	protected final Bitmap createScaledSignature(float bitmapWidth, float bitmapHeight, float targetWidth, float targetHeight) {
		// The target is first reshaped to the bitmap's aspect ratio along its longer side. For
		// example, a 400x200 bitmap with a 300x150 target keeps width 300 (150*400/200). The scale
		// is then 300/400 = 0.75.
		if (targetWidth >= targetHeight) {
			targetWidth = targetHeight * bitmapWidth / bitmapHeight;
		} else {
			targetHeight = targetWidth * bitmapHeight / bitmapWidth;
		}
		// A taller target takes the other branch. For the same 400x200 bitmap and a 150x300
		// target, the height becomes 150*200/400 = 75 and the scale 150/400 = 0.375, giving a
		// 150x75 image.
		float scale = bitmapWidth >= bitmapHeight ? targetWidth / bitmapWidth : targetHeight / bitmapHeight;
		return renderer.drawSignature(scale, (int) targetWidth, (int) targetHeight, touchView.getPointsRecordString(),
				signatureObj.penColor, touchView.getmX(), touchView.getmY());
	}

	/**
	 * 根据输入框光标位置更新背景提示字
	 */
	protected final void updateHintText() {
		// The field holds CHAR_UNIT_DIVISOR positions per written word, so positions are divided
		// by 4 to give a character index. For a 3-character signName, 12 positions mean every word
		// is written and the hint is cleared. With 5 positions and the cursor at 4, the index is
		// 1, so the second character is shown.
		int index = inputEdit.getSelectionStartWithoutLineBreak() / CHAR_UNIT_DIVISOR;
		if (inputEdit.getEditableWithoutLineBreak().length() / CHAR_UNIT_DIVISOR == signName.length()) {
			hintView.setText("");
			return;
		}
		// An index outside signName leaves the hint unchanged. A valid index also resets the
		// recognition failure count, so the next confirm gets a full budget.
		if (index >= 0 && index < signName.length()) {
			ocrErrorCount = 0;
			hintView.setText(signName.subSequence(index, index + 1));
		}
	}

    // Accepts only offsets inside the title, with from not after to and to above zero. For a
    // 10-character title, 2..4 passes, 0..0 fails the last condition, and 3..10 fails because 10
    // is past the last index. title must not be null; both callers check this first.
    private static boolean hasTitleSpan(BJCAAnySignSignatureObj signature) {
        return signature.titleSpanFromOffset >= 0 &&
                signature.titleSpanFromOffset <= signature.titleSpanToOffset &&
                signature.titleSpanToOffset < signature.title.length() &&
                signature.titleSpanToOffset > 0;
    }

}
