/*
 * Builds a handwritten-comment input screen and turns what the user writes into one result Bitmap.
 * The constructor copies a CommentObj or SealCommentObj into a SignDialogAttribute and derives
 * per-character pixel sizes. buildLayout then creates the layout chosen by CommentInputType, after
 * which getRootView hands it out and listeners built with this instance drive input. In Optional
 * mode the commitment is parsed into parallel lists (indexes, markedText, spacedText, positions,
 * plainText). These lists page the marked characters two at a time, track highlighting, store
 * strokes per cell and finally reflow everything into a fixed box. release frees views and
 * bitmaps, nulls the shared state and finishes the hosting Activity.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.ScrollPadInterface;
import cn.org.bjca.anysign.android.api.core.UI.PanelBackgroundView;
import cn.org.bjca.anysign.android.api.core.UI.ScrollablePadView;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SealCommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCustomizedEditText;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SignCommentView {

	/**
	 * Defaults to Scrollable. loadComment replaces it with a CommentObj's mass_dlg_type, or with
	 * DoubleView or WhiteBoard for a SealCommentObj. buildLayout, getResultBitmap and isInputDone
	 * all switch on it.
	 */
	private CommentInputType inputType = CommentInputType.Scrollable;
	/**
	 * Top-level view that each build method replaces and getRootView hands out. In Optional mode
	 * it is created only when the commitment has at least two characters, so it can stay null.
	 */
	private LinearLayout rootLayout;
	/**
	 * Handwriting pad for Normal mode and the left cell of an Optional page. saveCurrentPage reads
	 * its crop, fixed bitmap and point records, and drawPointsBitmap replays its current records.
	 */
	BJCAAnySignCmd526TouchViewForApi leftTouchView;
	/**
	 * These pixel sizes are first set by initSizes from the window size and ConfigManager. In
	 * their small-device branches, buildPortraitLayout and buildLandscapeLayout rescale several of
	 * them in place, so repeating a build there scales them again.
	 */
	private int topPadding;
	private int commitWidth;
	private int commitHeight;
	private int panelWidth;
	private int canvasWidth;
	private int canvasHeight;
	private int editWidth;
	private int editHeight;
	private int bottomBarHeight;
	private int barHeight;
	private int deleteWidth;
	private int deleteHeight;
	private int buttonWidth;
	private int buttonHeight;
	/**
	 * Word grid handed to ScrollablePadView. The constructor fills it from charWidth, charHeight
	 * and words per line, and buildWhiteBoardLayout overwrites its width and height with the
	 * whole-box word size.
	 */
	private ScrollPadInterface.WordConfig axisConfig;
	/**
	 * Starts as a design size of 200 and is converted to pixels once by initSizes.
	 * buildScrollableLayout uses it as the gap between the OK and cancel buttons.
	 */
	private int spacerWidth = 200;
	/**
	 * Relative size for the character to be written next when the comment sets no
	 * currentEditBarTextSize; 1.8 makes that character 80% larger than its neighbours.
	 */
	private float spanScale = 1.8f;
	/**
	 * Per-character cell size computed in loadComment. It stays -1 for a DoubleView CommentObj and
	 * for any argument that is not a CommentObj, including a SealCommentObj, because those paths
	 * never assign it.
	 */
	public int charWidth = -1;
	public int charHeight = -1;
	/**
	 * Set by applyOrientation to match the layout it actually builds.
	 */
	public boolean portrait = true;
	public boolean finished = false;
	/**
	 * Per-dialog settings rebuilt by loadComment. The constructor replaces zero or negative word
	 * sizes, and getResultBitmap in Optional mode overwrites mass_word_width and mass_word_height
	 * with the fitted cell size.
	 */
	private SignDialogAttribute attribute;
	/**
	 * Stored by setOnConfirmListener and cleared by release.
	 */
	OnConfirmListener confirmListener;
	/**
	 * Commitment text. buildOptionalLayout takes it from the comment, while the Normal layouts
	 * read it back from commitmentView and index it by character in onInputChanged.
	 */
	CharSequence words;
	Context context;
	ConfigManager config;
	TextView wordTextView;
	/**
	 * Faint hint character inside the writing pad, changed to whichever character is expected
	 * next.
	 */
	TextView bgTextView;
	/**
	 * Shows the full commitment with the current character enlarged and coloured; onInputChanged
	 * rebuilds its spans on every change.
	 */
	TextView commitmentView;
	CommentObj comment;
	ScrollablePadView scrollablePadView;
	PanelBackgroundView panelBackgroundView;
	BJCAAnySignCustomizedEditText inputEditText;
	String afterFormat;
	/**
	 * Replaced by the real commitment length when a Normal layout is built.
	 */
	int textLength = 40;
	int updatePosition = -1;
	/**
	 * Reset to zero when a Normal layout is built and whenever onInputChanged reaches a valid
	 * position.
	 */
	int pendingCount = 0;
	boolean needUpdate = false;
	int bitmapSize = 200;
	/**
	 * Height in pixels of the larger of the two text images that sendTextBitmaps renders.
	 */
	int textBitmapSize = 200;
	/**
	 * Per-character images for Normal mode. getResultBitmap stitches them in list order, starting
	 * a new row every mass_words_in_single_line entries, and release clears the list.
	 */
	List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	boolean leftDrawn = false;
	boolean rightDrawn = false;
	boolean leftChecked = false;
	boolean rightChecked = false;
	boolean hideTips;
	/**
	 * Reported by isInputDone in Normal mode; reset in the constructor and in buildPortraitLayout.
	 */
	boolean hasInput;
	boolean instant = false;
	boolean enabled = false;
	/**
	 * Full-width space that pads spacedText; the comparisons elsewhere use the same character as a
	 * literal.
	 */
	private final String fullWidthSpace = "\u3000";
	/**
	 * Receives the two-image list built by sendTextBitmaps, as message what 1.
	 */
	Handler textHandler = new TextBitmapHandler(this);
	Handler inputHandler = new InputHandler(this);

	public SignCommentView(Context context, Object comment) {
		this.context = context;
		config = ConfigManager.getInstance(context);
		hasInput = false;
		// loadComment must run first. It replaces attribute and computes charWidth and charHeight,
		// which the defaults below and axisConfig depend on.
		loadComment(comment);
		config.checkNeedReConfig();
		buttonWidth = config.getFlexablePxSize(150);
		buttonHeight = config.getFlexablePxSize(40);
		SignDialogAttribute attribute = this.attribute;
		// Zero or negative values, including any that loadComment left unset, fall back to 600 by
		// 50 pixels and 25 words per line. The positive per-line count also keeps the row modulo
		// in getResultBitmap from dividing by zero.
		if (attribute.mass_word_width <= 0) {
			attribute.mass_word_width = 600;
		}
		if (attribute.mass_word_height <= 0) {
			attribute.mass_word_height = 50;
		}
		if (attribute.mass_words_in_single_line <= 0) {
			attribute.mass_words_in_single_line = 25;
		}
		// Built after the defaults so it sees the final per-line count. charWidth and charHeight
		// can still be -1 here for comments that loadComment does not size.
		axisConfig = new ScrollPadInterface.WordConfig(charWidth, charHeight, attribute.mass_words_in_single_line);
		initSizes();
		hasInput = false;
		updatePosition = -1;
	}

	// 设置各像素值
	private void initSizes() {
		// Sizes are fractions of the window. For a 1080 by 1920 window, commitWidth is 972,
		// commitHeight 384, canvasHeight and editHeight 576, canvasWidth 486 and editWidth 864.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int windowWidth = windowManager.getDefaultDisplay().getWidth();
		int windowHeight = windowManager.getDefaultDisplay().getHeight();
		topPadding = config.getFitPxSize(15);
		commitWidth = (int) (windowWidth * 0.9);
		commitHeight = (int) (windowHeight * 0.2);
		// The panel starts as wide as the commitment area; buildOptionalLayout and
		// buildLandscapeLayout replace this width.
		panelWidth = commitWidth;
		canvasHeight = (int) (windowHeight * 0.3);
		canvasWidth = (int) (windowWidth * 0.45);
		editWidth = (int) (windowWidth * 0.8);
		editHeight = (int) (windowHeight * 0.3);
		barHeight = config.getFitPxSize(55);
		bottomBarHeight = commitHeight;
		deleteWidth = config.getFitPxSize(50);
		deleteHeight = config.getFitPxSize(50);
		// Converts the current value, so this conversion must happen once; the constructor is the
		// only caller of initSizes.
		spacerWidth = config.getFitPxSize(spacerWidth);
	}

	// 适配后缩小寻找缩放比例
	private double computeFitScale(Bitmap[] bitmaps, int originWordCount) {

		// Finds the row height, which is also the handwritten cell scale, at which every entry of
		// indexes fits inside single_width by single_height. The first guess divides the box
		// height by the rows needed at mass_words_in_single_line per row. For example, height 300
		// with 30 characters at 25 per line needs ceil(1.2) = 2 rows, giving 150.
		double averageWidth = attribute.single_height / Math.ceil(((float) originWordCount) / attribute.mass_words_in_single_line);
		double bitmapFitScale = averageWidth;
		// 每次排不下时按0.9缩小，直到全部字能在行数内排下
		outer:
		while (averageWidth > 0) {
			// rowCount is how many rows of the trial height fit. When rowCount rows would
			// overflow, the scale snaps down to single_height / rowCount: a guess of 135 gives
			// ceil(300 / 135) = 3 rows, 3 * 135 = 405 > 300, so the scale becomes 100.
			int rowCount = (int) Math.ceil(attribute.single_height / averageWidth);
			bitmapFitScale = rowCount * averageWidth > attribute.single_height ? attribute.single_height / rowCount : averageWidth;
			int currentCharCountInSingleLine = 1;
			double currentWidth = 0;
			// Lays the cells out left to right. k walks indexes, which parallels markedText, while
			// l advances only over handwritten cells, so bitmaps must hold one image per
			// non-negative entry, in that order.
			for (int k = 0, l = 0; k < indexes.size(); k++) {
				// 如果不是空格，判断内部字符是否能连续排版
				if (indexes.get(k) >= 0) {
					// A handwritten cell keeps its image's aspect ratio at the trial height, so a
					// 150 by 300 image at scale 100 takes 50 of the row width.
					if (currentWidth + (bitmaps[l].getWidth() * bitmapFitScale / bitmaps[l].getHeight()) > attribute.single_width) {
						// 如果改行排不下，换行
						currentCharCountInSingleLine++;
						currentWidth = 0;
					}
					if (currentCharCountInSingleLine <= rowCount) {
						currentWidth += bitmaps[l].getWidth() * bitmapFitScale / bitmaps[l].getHeight();
						l++;
						continue;
					}
				} else {
					// -2 marks a bracket, which takes no room. Only -1, an unmarked printed
					// character, falls through to take a square cell of the trial height.
					if (indexes.get(k) != -1) {
						continue;
					}
					if (currentWidth + bitmapFitScale > attribute.single_width) {
						currentCharCountInSingleLine++;
						currentWidth = 0;
					}
					if (currentCharCountInSingleLine <= rowCount) {
						currentWidth += bitmapFitScale;
						continue;
					}
				}
				// 如果行数超限
				averageWidth = 0.9 * bitmapFitScale;
				continue outer;
			}
			break;
		}
		// If single_height is zero or less, the loop never runs and the first guess is returned
		// unchanged.
		return bitmapFitScale;
	}

	// 构造不同输入模式下的layout
	public void buildLayout() {
		// Any Throwable from a build is printed and swallowed. A failed build can therefore leave
		// rootLayout null or half filled, and getRootView returns whatever was reached.
		try {
			// Normal mode chooses between the portrait and landscape layouts in applyOrientation.
			if (inputType == CommentInputType.Normal) {
				// 判断横竖版
				applyOrientation();
			} else if (inputType == CommentInputType.WhiteBoard) {
				buildWhiteBoardLayout();
			} else if (inputType == CommentInputType.Scrollable) {
				buildScrollableLayout();
			} else if (inputType == CommentInputType.DoubleView) {
				buildDoubleViewLayout();
			} else if (inputType == CommentInputType.Optional) {
				buildOptionalLayout();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 重新组合各个分页的图片bitmap
	public Bitmap getResultBitmap() {
		// Normal mode stitches bitmapList into rows. The first row grows to the right; each entry
		// whose index is a multiple of the per-line count starts a new row below; later entries of
		// that row are drawn at its running x offset. The first row's width fixes the width of the
		// result.
		if (inputType == CommentInputType.Normal) {
			if (bitmapList != null && bitmapList.size() > 0) {
				Paint paint = new Paint(Paint.DITHER_FLAG);
				paint.setFilterBitmap(true);
				paint.setDither(true);
				short wordsInOneLine = (short) attribute.mass_words_in_single_line;
				// 新的bitmap
				Bitmap tempResultBitmap = null;
				// 当前行的顶部位置
				int rowTop = 0;
				// 首张图片的高度，作为行高
				int lineHeight = 0;
				// 本行已绘制的宽度
				int oldBitmapWidth = 0;
				// Example with 3 per line and five 50 by 50 images: entries 0 to 2 build a 150 by
				// 50 row. Entry 3 grows the image to 150 by 100 and is drawn at (0, 50); entry 4
				// is drawn at (50, 50).
				for (int k = 0; k < bitmapList.size(); k++) {
					if (tempResultBitmap == null) {
						tempResultBitmap = bitmapList.get(k);
						// A null first image makes the whole result null.
						if (tempResultBitmap == null) {
							return null;
						}
						lineHeight = tempResultBitmap.getHeight();
					} else {
						Bitmap tmp = bitmapList.get(k);
						// 如果是下一行的长条小图，就新建一个bitmap保存
						if (k % wordsInOneLine == 0) {
							// For a new row the image grows by lineHeight, the height of the first
							// image, whatever the new image's own height is.
							int newBitmapWidth = tempResultBitmap.getWidth();
							int newBitmapHeight = tempResultBitmap.getHeight() + lineHeight;
							// 新建bitmap用来保存上一张图跟当前添加的图片
							Bitmap newBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
							Canvas canvas1 = new Canvas();
							canvas1.setBitmap(newBitmap);
							// 画源图片
							canvas1.drawBitmap(tempResultBitmap, 0, 0, paint);
							// 画新的长条小图片
							canvas1.drawBitmap(tmp, 0, tempResultBitmap.getHeight(), paint);
							rowTop += lineHeight;
							// 更新源图片
							tempResultBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
							oldBitmapWidth = tmp.getWidth();
						} else if (rowTop != 0) {
							// 如果是本行正在添加bitmap
							Bitmap newBitmap = tempResultBitmap.copy(Bitmap.Config.ARGB_8888, true);
							// On a later row the image is drawn into a copy at the running x
							// offset, without changing the overall size.
							Canvas canvas2 = new Canvas();
							canvas2.setBitmap(newBitmap);
							canvas2.drawBitmap(tmp, oldBitmapWidth, rowTop, paint);
							oldBitmapWidth += tmp.getWidth();
							tempResultBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, false);
						} else {
							// 第一行，向右拼接
							int newBitmapWidth = tempResultBitmap.getWidth() + tmp.getWidth();
							// On the first row the image widens by exactly the new image's width.
							int newBitmapHeight = tempResultBitmap.getHeight();
							Bitmap newBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
							Canvas canvas2 = new Canvas();
							canvas2.setBitmap(newBitmap);
							// 画源图片
							canvas2.drawBitmap(tempResultBitmap, 0, 0, paint);
							// 画新添加的图片
							canvas2.drawBitmap(tmp, tempResultBitmap.getWidth(), rowTop, paint);
							tmp.getWidth();
							// 更新源图片
							tempResultBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, false);
						}
					}
				}
				return tempResultBitmap;
			}
		} else if (inputType == CommentInputType.Scrollable) {
			// Scrollable and WhiteBoard both delegate to the pad view, which holds their strokes.
			return scrollablePadView.getResultBitmap();
		} else if (inputType == CommentInputType.WhiteBoard) {
			return scrollablePadView.getResultBitmap();
		} else if (inputType == CommentInputType.DoubleView) {
			// DoubleView returns doubleViewBitmap as it is, which is null until something assigns
			// it.
			return doubleViewBitmap;
		} else if (inputType == CommentInputType.Optional) {
			// Optional mode strips the padding cells and fits a cell size with computeFitScale. It
			// then redraws each handwritten character at that size from its stroke points, prints
			// each unmarked character, and reflows all cells into one single_width by
			// single_height image.
			String tmpString = attribute.commitment;
			Paint paint = new Paint(Paint.DITHER_FLAG);
			ArrayList<Integer> tmpMarkActiveIndex = new ArrayList<Integer>();
			ArrayList<Integer> tmpMarkActiveIndex2 = new ArrayList<Integer>();
			ArrayList<Bitmap> tmpDrawings = new ArrayList<Bitmap>();
			// plainText holds the marked characters without padding, so these arrays get one slot
			// per real cell when the marked text has no full-width spaces of its own. The loop
			// below fills them, with p counting only non-padding cells of spacedText.
			Bitmap[] tmpFixedBitmaps = new Bitmap[plainText.length()];
			String[] pointsRecords = new String[plainText.length()];
			// 去掉自动补入的空格，只保留实际手写的字
			for (int m = 0, p = 0; m < spacedText.length(); m++) {
				if (!spacedText.subSequence(m, m + 1).toString().equals("\u3000")) {
					tmpFixedBitmaps[p] = interceptBitmaps[m];
					pointsRecords[p] = this.pointsRecords[m];
					p++;
				}
			}
			// 计算适应缩放比例
			double bitmapFitScale = computeFitScale(tmpFixedBitmaps, tmpString.length());
			// 设置适应的固定长宽比
			attribute.mass_word_height = (int) Math.ceil(bitmapFitScale);
			// The full commitment length drives the first row guess, since every printed and
			// handwritten character takes a cell. Cells become squares of the rounded-up scale, so
			// 99.5 gives 100 by 100, and printed characters use half of that, 50, as their text
			// size.
			attribute.mass_word_width = attribute.mass_word_height;
			int textSize = (int) (attribute.mass_word_width * 0.5);
			// Walks indexes in markedText order so handwritten and printed characters keep their
			// place in the sentence; bracket entries (-2) are dropped.
			for (int k = 0, l = 0; k < indexes.size(); k++) {
				Bitmap tmp = Bitmap.createBitmap(attribute.mass_word_width, attribute.mass_word_height, Bitmap.Config.ARGB_8888);
				Bitmap drawing;
				if (indexes.get(k) >= 0) {
					// The target width keeps the handwritten image's aspect ratio at the cell
					// height, using integer math: a 150 by 300 image at height 100 gets width 50.
					Bitmap fixedBitmap = tmpFixedBitmaps[l];
					// 根据适应后的大小重绘手写字
					drawing = drawScaledStrokes(fixedBitmap, pointsRecords[l], attribute.mass_word_height * fixedBitmap.getWidth() / tmpFixedBitmaps[l].getHeight(),
							attribute.mass_word_height);
					l++;
				} else {
					if (indexes.get(k) != -1) {
						continue;
					}
					// The unmarked character is read from markedText at k, which works because
					// markedText has exactly one character per entry of indexes.
					drawing = drawCharOnBitmap(tmp, String.valueOf(markedText.subSequence(k, k + 1)), textSize, Color.BLACK);
				}
				tmpDrawings.add(drawing);
			}
			// White canvas the size of the comment box. Cells wrap with the same width test as
			// computeFitScale, and each row sits mass_word_height below the previous one.
			Bitmap resultBitmap = Bitmap.createBitmap((int) (attribute.single_width), (int) (attribute.single_height), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawColor(Color.WHITE);
			int w = 0;
			int rowNo = 0;
			// 画出适应后的bitmap组合
			for (int k = 0; k < tmpDrawings.size(); k++) {
				if (w + tmpDrawings.get(k).getWidth() > attribute.single_width) {
					rowNo++;
					w = 0;
				}
				canvas.drawBitmap(tmpDrawings.get(k), w, rowNo * attribute.mass_word_height, paint);
				w += tmpDrawings.get(k).getWidth();
			}
			return resultBitmap;
		}

		return null;
	}

	// 按比例将当前手写点重绘到指定大小的bitmap
	private Bitmap drawPointsBitmap(float strokesWidth, float strokesHeight, int bmpWidth, int bmpHeight) {

		// A zero or negative stroke extent yields null. Otherwise it replays leftTouchView's
		// current point records onto a new bmpWidth by bmpHeight bitmap; each record is one line
		// in x,y,width form, with width -1 marking a pen lift.
		if (strokesWidth <= 0 || strokesHeight <= 0)
			return null;
		Bitmap pointsBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(pointsBitmap);
		String pointsRecords = leftTouchView.getPointsRecordString();
		// Every line must carry at least three comma-separated fields, or reading strings[2]
		// throws.
		String[] oneLineArray = pointsRecords.split("\n");
		// 线条质点x，y
		float cX = 0;
		float cY = 0;
		// 分割的字符串
		String[] strings = null;
		Paint p = new Paint();
		// 抗锯齿
		p.setAntiAlias(true);
		// 设置画笔的颜色
		p.setColor(comment.penColor);
		// 设置防抖动
		p.setDither(true);
		// 设置绘制的样式,实心还是空心
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStrokeWidth(1);
		// 设置画笔拐角处的效果。
		p.setStrokeJoin(Paint.Join.ROUND);
		// 是否要移动
		boolean move = true;
		for (int i = 0; i < oneLineArray.length; i++) {
			// 记录一行数据
			strings = oneLineArray[i].split(",");

			if (strings[2].equals("-1")) {
				move = true;
				continue;
			}
			float k;
			// One factor scales both axes. When the strokes are taller than wide, their height is
			// divided into the bitmap width; otherwise their width is divided into the bitmap
			// height. Strokes 100 wide and 200 tall on a 50 by 50 bitmap give k = 50 / 200 = 0.25.
			if (strokesWidth < strokesHeight) {
				k = bmpWidth / strokesHeight;
			} else {
				k = bmpHeight / strokesWidth;
			}
			// 将字符串转化为浮点数
			float point_x = Float.parseFloat(strings[0]) * k;
			float point_y = Float.parseFloat(strings[1]) * k;
			float point_width = Float.parseFloat(strings[2]) * k;
			// Scaled widths at or below 1 are raised to 1 so the stroke still has a drawable
			// width.
			if (point_width <= 1)
				point_width = 1;
			p.setStrokeWidth(point_width);// 改变画笔宽度
			// After a pen lift, the first point starts a new stroke with a zero-length line
			// instead of joining the previous stroke.
			if (move) {
				cX = point_x;
				cY = point_y;
				move = false;
			}
			// cX,cY是上一个点的坐标,point_x,point_y是当前点坐标
			canvas.drawLine(cX, cY, point_x, point_y, p);
			cX = point_x;
			cY = point_y;
		}

		return pointsBitmap;
	}

	/**
	 * Package-visible static entry point to the private drawPointsBitmap.
	 */
	static Bitmap accessDrawPointsBitmap(SignCommentView view, float strokesWidth, float strokesHeight, int bmpWidth, int bmpHeight) {
		return view.drawPointsBitmap(strokesWidth, strokesHeight, bmpWidth, bmpHeight);
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.confirmListener = onConfirmListener;
	}

	private void loadComment(Object comment) {

		// Starts from a fresh attribute. An argument that is neither a CommentObj nor a
		// SealCommentObj leaves it with its defaults and leaves charWidth at -1.
		this.attribute = new SignDialogAttribute();
		CommentObj commentObj = comment instanceof CommentObj ? (CommentObj) comment : null;
		inputType = commentObj != null ? commentObj.mass_dlg_type : inputType;
		if (commentObj != null && commentObj.commitment != null && !commentObj.commitment.equals("")) {
			// Words per line cannot exceed the commitment length, so 10 per line for a 6-character
			// text becomes 6.
			if (commentObj.lineMax > commentObj.commitment.length()) {
				commentObj.lineMax = commentObj.commitment.length();
			}
		}
		// WhiteBoard cells are squares of single_width / lineMax, with single_width truncated to
		// int before the division; lineMax must be positive here.
		if (commentObj != null && commentObj.mass_dlg_type == CommentInputType.WhiteBoard) {
			charWidth = (int) commentObj.single_width / commentObj.lineMax;
			charHeight = charWidth;
		} else if (commentObj != null) {
			// DoubleView keeps only the comment reference and returns, so none of the attribute
			// fields below are copied.
			if (commentObj.mass_dlg_type == CommentInputType.DoubleView) {
				this.comment = commentObj;
				return;
			}
			if (commentObj.mass_dlg_type == CommentInputType.Optional) {

				// In Optional mode, -1 for either box side means the comment's own word size is
				// used. Otherwise cells are squares of box width divided by words per line, for
				// example 500 / 10 = 50.
				if (commentObj.single_width == -1 || commentObj.single_height == -1) {
					charWidth = commentObj.mass_word_width;
					charHeight = commentObj.mass_word_height;
				} else {
					// 每行字数不超过文字总数
					if (commentObj.commitment != null && !commentObj.commitment.equals("")) {
						if (commentObj.mass_words_in_single_line > commentObj.commitment.length()) {
							commentObj.mass_words_in_single_line = commentObj.commitment.length();
						}
					}
					charWidth = (int) commentObj.single_width / commentObj.mass_words_in_single_line;
					charHeight = charWidth;
				}

			} else {
				// The remaining types take width per column and height per row, then use the
				// smaller for both so cells stay square. Example: 600 wide, 150 high, 10 per line
				// and 25 characters give width 60, rows 25 / 10 + 1 = 3, height 50, so both become
				// 50.
				charWidth = (int) commentObj.single_width / commentObj.lineMax;
				// 当字数为整数行时
				int tmpHeight = 0;
				if (commentObj.commitment.length() % commentObj.lineMax == 0) {
					tmpHeight = commentObj.commitment.length() / commentObj.lineMax;
				} else {
					tmpHeight = commentObj.commitment.length() / commentObj.lineMax + 1;
				}
				charHeight = (int) commentObj.single_height / tmpHeight;
				if (charWidth > charHeight) {
					charWidth = charHeight;
				} else {
					charHeight = charWidth;
				}
			}
		}
		if (comment instanceof CommentObj) {
			this.comment = commentObj;
			this.attribute.penColor = commentObj.penColor;
			this.attribute.penSize = commentObj.penSize;
			this.attribute.commitment = commentObj.commitment;
			// WhiteBoard treats the whole box as one word cell; the other types use the computed
			// cell size.
			this.attribute.mass_word_width = inputType == CommentInputType.WhiteBoard ? (int) commentObj.single_width : charWidth;
			this.attribute.mass_word_height = inputType == CommentInputType.WhiteBoard ? (int) commentObj.single_height : charHeight;
			this.attribute.mass_words_in_single_line = commentObj.lineMax;
			// Recognition is on only when the comment asks for it and the OCR singleton's PAD_DIS
			// flag is set.
			this.attribute.isdistinguish = commentObj.isdistinguish && BJCAAnySignOCRObj.getSingleton().PAD_DIS;
			this.attribute.ocrErrorTime = commentObj.ocrErrorTime;
			this.attribute.isNoBrushes = commentObj.isNoBrushes;
			this.attribute.single_height = commentObj.single_height;
			this.attribute.single_width = commentObj.single_width;
		} else if (comment instanceof SealCommentObj) {
			SealCommentObj sealCommentObj = (SealCommentObj) comment;
			this.attribute.penColor = sealCommentObj.penColor;
			this.attribute.lines = sealCommentObj.lineMax;
			// Seal comments map DoubleView to DoubleView and every other seal type to WhiteBoard,
			// and that type replaces inputType. charWidth and charHeight are never set on this
			// path.
			if (sealCommentObj.mass_dlg_type == SealCommentInputType.DoubleView) {
				this.attribute.mass_dlg_type = CommentInputType.DoubleView;
			} else {
				this.attribute.mass_dlg_type = CommentInputType.WhiteBoard;
			}
			this.attribute.penSize = sealCommentObj.penSize;
			this.attribute.single_height = sealCommentObj.single_height;
			this.attribute.single_width = sealCommentObj.single_width;
			this.attribute.commitment = sealCommentObj.commitment;
			this.attribute.mass_words_in_single_line = this.attribute.lines;
			inputType = this.attribute.mass_dlg_type;
		}

	}

	private String getMainKeysProperty() {
		String nget = null;
		Object object = null;
		try {
			// Reads the hidden SystemProperties.get through reflection with a null target, since
			// the method is static. Any failure is swallowed and null is returned.
			Class<?> forName = Class.forName("android.os.SystemProperties");

			Method method = forName.getDeclaredMethod("get", new Class<?>[] { String.class });
			method.setAccessible(true);

			nget = (String) method.invoke(object, "qemu.hw.mainkeys");

		} catch (Throwable e) {

		}
		return nget;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean hasNavigationBar(Context context) {
		Resources rs = context.getResources();
		// The framework flag config_showNavigationBar gives the base answer, and the
		// qemu.hw.mainkeys property overrides it: 1 means no bar, 0 means a bar. Without that
		// resource, a device with no permanent menu key is taken to have a bar.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id != 0) {
			boolean hasNav = rs.getBoolean(id);

			String sNavBarOverride = getMainKeysProperty();

			if ("1".equals(sNavBarOverride)) {
				hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNav = true;
			}

			return hasNav;
		} else {
			boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			return !hasMenuKey;
		}
	}

	public int getNavigationBarHeight(Context context) {
		// Returns zero when hasNavigationBar finds no bar or when the framework dimension is
		// missing.
		if (hasNavigationBar(context)) {
			int result = 0;
			Resources rs = context.getResources();
			// 获取NavigationBar的高度
			int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			if (id > 0) {
				result = rs.getDimensionPixelSize(id);
			}
			return result;
		}
		return 0;
	}

	/**
	 * The context must be an Activity. The window goes fullscreen, orientation is forced to
	 * landscape and system UI is hidden before the two-pad paging layout is built.
	 */
	private void buildOptionalLayout() {
		((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 横竖屏强制
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DeviceIdUtils.hideSystemUi((Activity) context);

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Panel height and width are the screen's, scaled by comment.doubleViewScale.
		int canvasLayoutHeight = (int) (config.getScreenHeightPixals() * comment.doubleViewScale);
		panelWidth = (int) (config.getScreenWidthPixals() * comment.doubleViewScale);

		// Hint characters use text size 100, or 200 with doubled padding on devices that are not
		// below seven inches.
		float textSize = 100;
		int padding = 10;
		if (!config.isBelow7InchDevice()) {
			textSize = 200;
			padding = 20;
		}

		words = comment.commitment;
		// The parsing below builds parallel structures from the commitment and comment.indexObjs,
		// whose start and end offsets are both inclusive. indexes and markedText have one entry
		// per displayed character; spacedText and positions have one entry per handwriting cell;
		// plainText holds the marked characters only.
		this.indexes = new ArrayList<Integer>();
		ArrayList<Integer> markBegin = new ArrayList<Integer>();
		ArrayList<Integer> markEnd = new ArrayList<Integer>();
		ArrayList<Integer> widenIndex = new ArrayList<Integer>();
		// 高亮索引
		positions = new ArrayList<Integer>();

		markedText = new SpannableStringBuilder();
		spacedText = new SpannableStringBuilder();
		// 将每个标注对的开始与结束存入列表中
		for (int i = 0; i < comment.indexObjs.length; i++) {
			markBegin.add(comment.indexObjs[i].getStart());
			markEnd.add(comment.indexObjs[i].getEnd());

			// 将开始与结束之间的位置存入列表中
			if (comment.indexObjs[i].getEnd() > 1) {
				for (int j = comment.indexObjs[i].getStart() + 1; j < comment.indexObjs[i].getEnd(); j++) {
					widenIndex.add(j);
				}
			}
		}

		// Counts the marked characters of the current range. When a range closes with an odd
		// count, a full-width space is added to spacedText so that every range fills whole
		// two-cell pages.
		int markedTextBitmapCount = 0;
		// Example: abcdef with one range 2..4 gives markedText ab, opening bracket, cde, closing
		// bracket, f. indexes becomes -1,-1,-2,2,3,4,-2,-1, spacedText becomes cde plus one
		// padding space, positions becomes 3,4,5,-1, and plainText becomes cde.
		for (int i = 0; i < words.length(); i++) {
			if (markBegin.contains(i)) {
				// 存入手写占位符
				indexes.add(-2);

				// 存入标注坐标位置
				indexes.add(i);
				markedText.append("\u3010");
				markedText.append(words.charAt(i));
				spacedText.append(words.charAt(i));
				plainText.append(words.charAt(i));

				// 记住点的位置
				positions.add(markedText.length() - 1);
				// A range that is still open continues with count 1. A range that also ends here
				// is a single character, so it gets the closing bracket plus one padding cell with
				// position -1.
				if (!markEnd.contains(i)) {
					markedTextBitmapCount = 1;
					continue;
				}
				// 开始坐标和结束坐标相等时，补一个空格占位
				indexes.add(-2);
				markedText.append("\u3011");
				spacedText.append("\u3000");
				positions.add(-1);
			} else if (markEnd.contains(i)) {
				indexes.add(i);
				indexes.add(-2);

				// 获取当前索引位置的文字并存入
				markedText.append(words.charAt(i));
				// 记录标注点的位置
				positions.add(markedText.length() - 1);
				plainText.append(words.charAt(i));
				markedText.append("\u3011");

				markedTextBitmapCount++;
				spacedText.append(words.charAt(i));
				// 奇数个字时补空格，保证每页两个
				if (markedTextBitmapCount % 2 != 0) {
					spacedText.append("\u3000");
					positions.add(-1);
				}
			} else if (widenIndex.contains(i)) {
				// 存入当前下标
				indexes.add(i);
				markedText.append(words.charAt(i));
				spacedText.append(words.charAt(i));
				plainText.append(words.charAt(i));
				// 添加标注索引位置
				positions.add(markedText.length() - 1);
				markedTextBitmapCount++;
				continue;
			} else {
				// 不在标注范围内的字置为-1
				indexes.add(-1);
				// Unmarked characters appear only in markedText, as -1 in indexes, and get no
				// cell.
				markedText.append(words.charAt(i));
				continue;
			}
			// Reached only after a range closes, resetting the parity count for the next range.
			markedTextBitmapCount = 0;
		}

		// 将连续的标注字替换为所在标注段的序号
		int inGroup = 0;
		// Turns each run of non-negative entries into one group number, counting up from 1; -1 and
		// -2 end a run. The example above becomes -1,-1,-2,1,1,1,-2,-1, which applyHighlightSpans
		// compares against.
		int groupNo = 0;
		for (int i = 0; i < indexes.size(); i++) {
			if (indexes.get(i) >= 0 && inGroup == 0) {
				groupNo++;
			} else if (indexes.get(i) <= 0 || inGroup == 0) {
				inGroup = 0;
				continue;
			}
			indexes.set(i, groupNo);
			inGroup = 1;
		}

		// pageIndex is the spacedText offset of the left cell, so page n starts at 2n and the
		// first page starts at 0.
		pageIndex = 0;
		// 高亮（返回高亮，组合后的文本）
		SpannableStringBuilder highlightText = applyHighlightSpans(markedText, indexes, pageIndex / 2);
		// 根据整段的长度来设置两种保留图片的容器
		interceptBitmaps = new Bitmap[spacedText.length()];
		// Stroke storage has one slot per spacedText cell, padding included, and is indexed by
		// pageIndex and pageIndex + 1.
		fixedBitmaps = new Bitmap[spacedText.length()];
		pointsRecords = new String[spacedText.length()];

		// Views are built only for a commitment of at least two characters; otherwise rootLayout
		// stays null.
		if (this.words != null && this.words.length() >= 2) {
			// 最外面的容器
			LinearLayout container = new LinearLayout(context);
			LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 11);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setLayoutParams(lParams3);

			LinearLayout LinearLayoutHeight = new LinearLayout(context);

			LinearLayoutHeight.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LinearLayoutHeight.setOrientation(LinearLayout.VERTICAL);
			container.addView(LinearLayoutHeight);

			rootLayout = new LinearLayout(context);
			rootLayout.setBackgroundColor(Color.GRAY);
			rootLayout.setGravity(Gravity.CENTER);

			LinearLayout panelLayout = new LinearLayout(context);
			LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(panelWidth, canvasLayoutHeight);
			panelLayout.setLayoutParams(lParams2);
			panelLayout.setOrientation(LinearLayout.VERTICAL);
			panelLayout.setBackgroundColor(Color.WHITE);

			int paddingTmp = DeviceIdUtils.dip2px(10);
			panelLayout.setPadding(paddingTmp, paddingTmp, paddingTmp, paddingTmp);

			panelLayout.addView(container);
			rootLayout.addView(panelLayout);

			LinearLayout buttonsLayout = new LinearLayout(context);
			buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			buttonsLayout.setOrientation(LinearLayout.VERTICAL);

			TextView tips = new TextView(context);
			LinearLayout.LayoutParams lParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lParams4.setMargins(padding, 0, padding, padding);
			tips.setLayoutParams(lParams4);
			tips.setGravity(Gravity.LEFT);
			tips.setText("请在字体空缺框中抄写对应汉字(正楷字体书写)：");
			tips.setTextSize(20);
			tips.setTypeface(Typeface.DEFAULT_BOLD);
			tips.setTextColor(Color.parseColor("#222222"));

			wordTextView = new TextView(context);
			LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lP.setMargins(padding, 0, padding, 0);
			wordTextView.setLayoutParams(lP);
			wordTextView.setGravity(Gravity.BOTTOM);
			wordTextView.setText(highlightText);
			wordTextView.setTextColor(Color.parseColor("#222222"));
			wordTextView.setTextSize(18);

			buttonsLayout.addView(tips);
			buttonsLayout.addView(wordTextView);
			buttonsLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayoutHeight.addView(buttonsLayout);

			// The two square pads share the panel width minus 45 pixels.
			int padsWidth = panelWidth - 45;
			LinearLayout pads = new LinearLayout(context);
			pads.setLayoutParams(new LinearLayout.LayoutParams(padsWidth, LayoutParams.MATCH_PARENT));
			pads.setGravity(Gravity.CENTER);
			pads.setOrientation(LinearLayout.HORIZONTAL);
			// The pad side is 55% of the panel height minus 20. If that reaches half the pad row,
			// it becomes half minus 20, and if that is under 200 it becomes 45% of the row
			// instead. Height 600 and row 1000 give 310, which is kept.
			int singleSize = (int) (canvasLayoutHeight * 0.55) - 20;
			int halfWidth = padsWidth / 2;
			if (singleSize < halfWidth) {
				int dotWidth = (padsWidth - singleSize * 2) / 4;
			} else {
				singleSize = halfWidth - 20;
				// 小于200px时缩小一定比例放在中间
				if (singleSize < 200) {
					singleSize = padsWidth * 9 / 10 / 2;
				}
			}
			// 第一部分：签字框及背景框设置
			RelativeLayout canvasLayout = new RelativeLayout(context);
			canvasLayout.setLayoutParams(new LayoutParams(singleSize, singleSize));
			canvasLayout.setBackground(config.getTWOWORD_TBG());

			bgTextView = new TextView(context);
			bgTextView.setLayoutParams(new LayoutParams(singleSize, singleSize));
			// The left hint shows cell 0 of spacedText and the right hint cell 1.
			bgTextView.setText(spacedText.subSequence(0, 1));
			bgTextView.setTextSize(textSize);
			bgTextView.setGravity(Gravity.CENTER);
			bgTextView.setTextColor(Color.parseColor("#5b7b7e80"));

			try {
				leftTouchView = new BJCAAnySignCmd526TouchViewForApi(context.getApplicationContext(), singleSize, singleSize, true, comment.isNoBrushes);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			leftTouchView.setPenColor(comment.penColor);
			leftTouchView.setPenSize(comment.penSize);

			if (comment.isShowBgText) {
				canvasLayout.addView(bgTextView);
			}
			canvasLayout.addView(leftTouchView);
			// The redo button scales with the pad: side 350 gives 80 by 41 pixels. Its margins pin
			// it to the pad's top-right corner.
			deleteWidth = singleSize * 8 / 35;
			deleteHeight = singleSize * 5 / 42;
			// 第二部分：删除按钮设置
			leftRedoButton = new ImageButton(context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(deleteWidth, deleteHeight);
			lp.setMargins(singleSize - deleteWidth, 0, 0, singleSize - deleteHeight);
			leftRedoButton.setLayoutParams(lp);
			leftRedoButton.setBackground(config.getTWOWORD_DELETE());
			TextView textView = new TextView(context);
			textView.setText("重写");
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER);
			// The label reuses the button's layout params, so it lies exactly over the button; the
			// right pad reuses the same params instance as well.
			textView.setLayoutParams(lp);

			canvasLayout.addView(leftRedoButton);
			canvasLayout.addView(textView);

			pads.addView(canvasLayout);

			RelativeLayout r2canvasLayout = new RelativeLayout(context);
			r2canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(singleSize, singleSize));
			r2canvasLayout.setBackground(config.getTWOWORD_TBG());

			rightCharView = new TextView(context);
			rightCharView.setLayoutParams(new LayoutParams(singleSize, singleSize));
			rightCharView.setText(spacedText.subSequence(1, 2));
			rightCharView.setTextSize(textSize);
			rightCharView.setGravity(Gravity.CENTER);
			rightCharView.setTextColor(Color.parseColor("#5b7b7e80"));

			try {
				rightTouchView = new BJCAAnySignCmd526TouchViewForApi(context.getApplicationContext(), singleSize, singleSize, true, comment.isNoBrushes);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			rightTouchView.setPenColor(comment.penColor);
			rightTouchView.setPenSize(comment.penSize);

			// 当右边是补入的空格时不需要输入
			if (spacedText.subSequence(1, 2).toString().equals("\u3000")) {
				// A padding cell on the right needs no writing, so its pad starts hidden.
				rightTouchView.setVisibility(View.INVISIBLE);
			}
			if (comment.isShowBgText) {
				r2canvasLayout.addView(rightCharView);
			}
			r2canvasLayout.addView(rightTouchView);

			rightRedoButton = new ImageButton(context);
			rightRedoButton.setLayoutParams(lp);
			rightRedoButton.setBackground(config.getTWOWORD_DELETE());
			r2canvasLayout.addView(rightRedoButton);

			TextView t2ext = new TextView(context);
			t2ext.setText("重写");
			t2ext.setTextColor(Color.WHITE);
			t2ext.setGravity(Gravity.CENTER);
			t2ext.setLayoutParams(lp);
			r2canvasLayout.addView(t2ext);

			View textView3 = new TextView(context);
			// The spacer between the pads is a third of the width they leave free.
			textView3.setLayoutParams(new LinearLayout.LayoutParams((panelWidth - singleSize * 2) / 3, LayoutParams.WRAP_CONTENT));
			pads.addView(textView3);
			pads.addView(r2canvasLayout);

			LinearLayoutHeight.addView(pads);

			// 添加底部btns
			LinearLayout okcancelButtons = new LinearLayout(context);
			// The button row is 6% of the display width high, with side margins of an eighth of
			// the panel width.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (windowManager.getDefaultDisplay().getWidth() * 0.06));
			lp2.gravity = Gravity.CENTER;
			lp2.leftMargin = lp2.rightMargin = panelWidth / 8;
			okcancelButtons.setOrientation(LinearLayout.HORIZONTAL);
			okcancelButtons.setLayoutParams(lp2);
			okcancelButtons.setGravity(Gravity.CENTER);

			// 背景
			final GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(DeviceIdUtils.dip2px(10));
			drawable.setColor(Color.WHITE);
			drawable.setStroke(1, Color.GRAY);

			GradientDrawable redrawable = new GradientDrawable();
			redrawable.setCornerRadius(DeviceIdUtils.dip2px(10));
			redrawable.setColor(Color.WHITE);
			redrawable.setStroke(1, Color.BLUE);

			GradientDrawable redrawable2 = new GradientDrawable();
			redrawable2.setCornerRadius(DeviceIdUtils.dip2px(10));
			redrawable2.setColor(Color.BLUE);
			// 添加下一页，上一页，取消，完成按钮
			final TextView next = createButton("下一页", redrawable2, Color.WHITE, panelWidth / 5);
			final TextView pre = createButton("上一页", redrawable, Color.BLUE, panelWidth / 5);
			final TextView cancel = createButton("取消", drawable, Color.GRAY, panelWidth / 5);
			final TextView finish = createButton("完成", redrawable2, Color.WHITE, panelWidth / 5);

			// Each button sits in an equal-weight box. updatePageButtons toggles these boxes, so
			// they must be assigned before it runs.
			nextPageBox = wrapInWeightBox(next);
			prevPageBox = wrapInWeightBox(pre);
			cancelBox = wrapInWeightBox(cancel);
			finishBox = wrapInWeightBox(finish);

			okcancelButtons.addView(cancelBox);
			okcancelButtons.addView(prevPageBox);
			okcancelButtons.addView(nextPageBox);
			okcancelButtons.addView(finishBox);

			updatePageButtons();

			panelLayout.addView(okcancelButtons);

			// One OptionalTouchListener serves all four buttons, both redo buttons and both pads.
			OptionalTouchListener touchListener = new OptionalTouchListener(this, finish, cancel, pre, next);
			finish.setOnTouchListener(touchListener);
			cancel.setOnTouchListener(touchListener);
			pre.setOnTouchListener(touchListener);
			next.setOnTouchListener(touchListener);
			leftRedoButton.setOnTouchListener(touchListener);
			rightRedoButton.setOnTouchListener(touchListener);
			leftTouchView.setOnTouchListener(touchListener);
			rightTouchView.setOnTouchListener(touchListener);
		}

	}

	/**
	 * Boxes around the paging buttons, shown or hidden by updatePageButtons.
	 */
	private LinearLayout prevPageBox;

	private LinearLayout nextPageBox;

	private LinearLayout cancelBox;

	private LinearLayout finishBox;

	// 根据分页情况让按钮显示
	final void updatePageButtons() {
		// 如果只有一页
		if (pageIndex / 2 == 0 && positions.size() / 2 == 1) {
			// The page count is positions.size() / 2 and the current page is pageIndex / 2. With a
			// single page, only cancel and finish show.
			prevPageBox.setVisibility(View.GONE);
			nextPageBox.setVisibility(View.GONE);
			cancelBox.setVisibility(View.VISIBLE);
			finishBox.setVisibility(View.VISIBLE);
		}
		// 第一页且有多页，显示下一页，取消
		else if (pageIndex / 2 == 0 && positions.size() / 2 > 1) {
			prevPageBox.setVisibility(View.GONE);
			nextPageBox.setVisibility(View.VISIBLE);
			cancelBox.setVisibility(View.VISIBLE);
			finishBox.setVisibility(View.GONE);
		}
		// 最后一页显示上一页，完成，取消
		else if (pageIndex / 2 > 0 && positions.size() / 2 == pageIndex / 2 + 1) {
			// 6 cells make 3 pages; pageIndex 4 is page 2, and 3 == 2 + 1 marks it as the last
			// page.
			prevPageBox.setVisibility(View.VISIBLE);
			nextPageBox.setVisibility(View.GONE);
			cancelBox.setVisibility(View.VISIBLE);
			finishBox.setVisibility(View.VISIBLE);
		}
		// 中间页
		else {
			// This branch also covers an empty positions list, which gets the middle-page set of
			// buttons.
			prevPageBox.setVisibility(View.VISIBLE);
			nextPageBox.setVisibility(View.VISIBLE);
			cancelBox.setVisibility(View.VISIBLE);
			finishBox.setVisibility(View.GONE);
		}
	}

	// 除补入的空格外，所有字都已书写
	final boolean isAllFilled() {
		// Padding cells are skipped, so only real marked characters need a stored crop;
		// saveCurrentPage writes those slots.
		for (int i = 0; i < interceptBitmaps.length; i++) {
			if (!spacedText.subSequence(i, i + 1).toString().equals("\u3000")) {
				Bitmap bitmap = interceptBitmaps[i];
				if (bitmap == null || bitmap.equals("")) {
					return false;
				}
			}
		}
		return true;
	}

	// 将content包装进一个weight为1的linearlayout
	private LinearLayout wrapInWeightBox(View content) {
		// Zero width with weight 1 gives every box an equal share of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(content);
		return linearLayout;
	}

	private TextView createButton(String text, Drawable second, int color, int w) {
		TextView button2 = new TextView(context);

		// Fixed width w, full row height, with the text centred on the given background.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT);

		lp.gravity = Gravity.CENTER;

		button2.setLayoutParams(lp);
		button2.setText(text);

		button2.setTextSize(15);
		button2.setTextColor(color);
		button2.setGravity(Gravity.CENTER);
		button2.setBackground(second);

		return button2;
	}

	/**
	 * Cropped image of each spacedText cell, filled by saveCurrentPage. Padding cells get a 10 by
	 * 10 blank so they count as done.
	 */
	Bitmap[] interceptBitmaps;

	/**
	 * Uncropped image of each cell from the same save, kept in step with interceptBitmaps.
	 */
	Bitmap[] fixedBitmaps;

	/**
	 * Showing restores the right pad, its hint character and its redo button. Hiding hides only
	 * the pad and leaves the hint and the button as they are.
	 */
	private void setRedoVisible(boolean isVisible) {
		if (isVisible) {

			rightTouchView.setVisibility(View.VISIBLE);
			rightCharView.setVisibility(View.VISIBLE);
			rightRedoButton.setVisibility(View.VISIBLE);

		} else {
			rightTouchView.setVisibility(View.INVISIBLE);

		}

	}

	static void accessSetRedoVisible(SignCommentView view, boolean isVisible) {
		view.setRedoVisible(isVisible);
	}

	/**
	 * Right-hand pad of an Optional page; its strokes are saved into slot pageIndex + 1.
	 */
	BJCAAnySignCmd526TouchViewForApi rightTouchView;

	ImageButton leftRedoButton;

	ImageButton rightRedoButton;

	/**
	 * Hint character for the right pad, showing spacedText at pageIndex + 1.
	 */
	TextView rightCharView;
	// 每个字的手写点坐标
	private String[] pointsRecords;

	// 文字高亮主要的实现方法
	private SpannableStringBuilder applyHighlightSpans(SpannableStringBuilder highlightText, ArrayList<Integer> indexes, int num) {

		// Through positions, the page's first cell gives a markedText offset, which indexes turns
		// into a group number. A page's first cell is never padding, because padding only closes a
		// range with an odd count.
		int startIndex = indexes.get(positions.get(num * 2));

		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4173DB"));

		SpannableStringBuilder tempBuilder = new SpannableStringBuilder();

		ArrayList<Integer> tmpIndexes = new ArrayList<Integer>();

		// 当前页及以后的标注字以空格代替
		for (int m = 0; m < highlightText.length(); m++) {
			// Every character of that group and of later groups is replaced by a full-width space
			// with index 0, hiding what is still to be written; unmarked text and brackets keep
			// their negative indexes. In the earlier example, page 0 gives ab, bracket, three
			// spaces, bracket, f.
			if (indexes.get(m) >= startIndex) {
				tempBuilder.append("\u3000");
				tmpIndexes.add(0);
			} else {
				tempBuilder.append(highlightText.charAt(m));
				tmpIndexes.add(indexes.get(m));
			}
		}

		// Blanked cells (0), earlier groups and brackets (-2) turn blue, while unmarked text (-1)
		// keeps the default colour.
		for (int i = 0; i < tempBuilder.length(); i++) {
			// 标注字和括号设置高亮
			if (tmpIndexes.get(i) >= 0 || tmpIndexes.get(i) == -2) {
				tempBuilder.setSpan(CharacterStyle.wrap(blueSpan), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return tempBuilder;

	}

	static SpannableStringBuilder accessApplyHighlightSpans(SignCommentView view, SpannableStringBuilder highlightText, ArrayList indexes, int num) {
		return view.applyHighlightSpans(highlightText, indexes, num);
	}

	public View getRootView() {
		return rootLayout;
	}

	/**
	 * Stays -1 until buildOptionalLayout sets it; after that it is the even spacedText offset of
	 * the page's left cell.
	 */
	int pageIndex = -1;

	/**
	 * One entry per handwriting cell: the marked characters plus padding spaces that make each
	 * range's count even.
	 */
	SpannableStringBuilder spacedText;

	/**
	 * The whole commitment as displayed, with bracket characters around each marked range;
	 * parallel to indexes.
	 */
	SpannableStringBuilder markedText;

	/**
	 * One entry per markedText character: -1 for unmarked, -2 for a bracket, and, after grouping,
	 * the range's group number counting from 1.
	 */
	ArrayList<Integer> indexes;

	/**
	 * Marked characters without padding; its length sizes the arrays that getResultBitmap fills.
	 */
	private SpannableStringBuilder plainText = new SpannableStringBuilder();

	// 标注索引
	private ArrayList<Integer> positions;

	/**
	 * Needs an Activity context. It goes fullscreen and landscape and hides system UI, then hosts
	 * a BJCADoubleSignatureView built with the comment's scale, text and pen settings.
	 */
	private void buildDoubleViewLayout() {
		((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 横竖屏强制
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DeviceIdUtils.hideSystemUi((Activity) context);

		rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.GRAY);
		rootLayout.setGravity(Gravity.CENTER);

		if (this.comment != null) {
			// An empty commitment is replaced by a fixed prompt before the double view is built.
			if (comment.commitment.equals("")) {
				comment.commitment = "批注书写";
			}
		}

		BJCADoubleSignatureView doubleView = new BJCADoubleSignatureView(context, comment.doubleViewScale, comment.commitment);

		doubleView.setActivity((Activity) context);

		doubleView.setBackgroundColor(Color.WHITE);

		doubleView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);

		doubleView.setPenColor(this.comment.penColor);
		doubleView.setPenSize(this.comment.penSize);
		rootLayout.addView(doubleView.getDoubleSignLinearLayout());

		doubleView.setDoubleListener(new DoubleSignListener(this));

	}

	/**
	 * Result for DoubleView mode, returned unchanged by getResultBitmap.
	 */
	Bitmap doubleViewBitmap;

	/**
	 * Stacked portrait screen, top to bottom: a spacer, the commitment text, the input box with
	 * its delete button, a hidden focus field, the writing pad beside the panel background, and
	 * the OK and cancel buttons.
	 */
	private void buildPortraitLayout() {

		hasInput = false;

		float fontSize = config.getFitPxSize(30);
		float leftTextSize = config.getFitPxSize(20);

		int leftCommitmentWidth = (panelWidth - commitWidth) / 2;

		// Non-positive sizes are normalised to -1, which the code below reads as not set.
		if (comment.editBarTextSize <= 0) {
			comment.editBarTextSize = -1;
		}
		if (comment.currentEditBarTextSize <= 0) {
			comment.currentEditBarTextSize = -1;
		}

		// The pad is made square using its smaller side.
		if (canvasHeight > canvasWidth)
			canvasHeight = canvasWidth;
		else
			canvasWidth = canvasHeight;

		// Below seven inches, the delete button scales by screen width * 0.9 / 600, which is 1.62
		// on a 1080-pixel screen. Larger devices instead get a smaller side text size.
		if (config.isBelow7InchDevice()) {
			float ratio = (float) (config.getScreenWidthPixals() * 0.9 / 600);
			deleteHeight *= ratio;
			deleteWidth *= ratio;
		} else {
			leftTextSize = config.getFitPxSize(7);
		}

		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(lp);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		rootLayout.setBackground(config.getMultipleBackground());

		final RelativeLayout panelBackground = new RelativeLayout(context);
		LinearLayout.LayoutParams pLP = new LinearLayout.LayoutParams(panelWidth, canvasHeight);
		pLP.topMargin = config.dipToPixel(15);
		panelBackground.setLayoutParams(pLP);

		final RelativeLayout canvasLayout = new RelativeLayout(context);

		canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		canvasLayout.setGravity(Gravity.RIGHT);

		// A tiny field with TYPE_NULL requests focus as soon as it is made.
		final EditText text = new EditText(context);
		text.setFocusable(true);
		text.setFocusableInTouchMode(true);
		text.setLayoutParams(new LinearLayout.LayoutParams(1, 10));
		text.setInputType(InputType.TYPE_NULL);
		text.requestFocus();

		final RelativeLayout signCanvasLayout = new RelativeLayout(context);

		signCanvasLayout.setLayoutParams(new LayoutParams(canvasWidth, canvasHeight));
		signCanvasLayout.setBackground(config.getDoodleFrameWork());

		bgTextView = new TextView(context);
		bgTextView.setLayoutParams(new LayoutParams(canvasWidth, canvasHeight));
		bgTextView.setBackground(config.getDoodleFrameWork());
		bgTextView.setTextSize(100);
		bgTextView.setGravity(Gravity.CENTER);
		bgTextView.setTextColor(Color.parseColor("#5b7b7e80"));

		try {
			leftTouchView = new BJCAAnySignCmd526TouchViewForApi(context, canvasWidth, canvasHeight, true, this.comment.isNoBrushes);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		leftTouchView.setPenColor(attribute.penColor);

		leftTouchView.setPenSize(attribute.penSize);

		if (this.comment.isShowBgText) {
			signCanvasLayout.addView(bgTextView);
		}
		canvasLayout.addView(signCanvasLayout);
		panelBackgroundView = new PanelBackgroundView(context, panelWidth, canvasHeight);
		FrameLayout canvasFrame = new FrameLayout(context);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		canvasFrame.setLayoutParams(lp3);
		canvasFrame.addView(canvasLayout);
		canvasFrame.addView(leftTouchView);
		panelBackground.addView(panelBackgroundView);
		panelBackground.addView(canvasFrame);

		RelativeLayout topDelete = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topDelete.setLayoutParams(lp6);

		topDelete.setPadding(leftCommitmentWidth, 0, 0, 0);
		final ImageButton topDeleteButton = new ImageButton(context);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(deleteWidth, deleteHeight);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp7.addRule(RelativeLayout.CENTER_VERTICAL);

		topDeleteButton.setLayoutParams(lp7);
		topDeleteButton.setBackground(config.getDelete());

		inputEditText = new BJCAAnySignCustomizedEditText(context);
		// Characters per line are editWidth / charWidth, so charWidth must be positive here.
		inputEditText.setWordsInSingleLine(editWidth / charWidth);
		inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		inputEditText.setBackground(config.getTextBackground());
		inputEditText.setLayoutParams(new LayoutParams(editWidth, editHeight));

		// 获得焦点时不弹出软键盘
		try {
			// setShowSoftInputOnFocus is called by reflection. If that fails, the exception is
			// printed and focus keeps the platform behaviour.
			Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { boolean.class });
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(inputEditText, new Object[] { false });
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置换行文本框
		inputEditText.setSingleLine(false);
		inputEditText.setTextSize(fontSize);
		inputEditText.setLines(3);

		inputEditText.setHorizontallyScrolling(false);
		inputEditText.setLongClickable(false);
		inputEditText.setMyTextChangeListener(new PortraitTextChangeListener(this));
		inputEditText.setOnClickListener(new PortraitEditClickListener(this));
		// 第一次编辑隐藏光标
		inputEditText.setCursorVisible(false);

		// A transparent overlay the size of the input box, stacked above it so its touches reach
		// PortraitTouchListener.
		View editTouchView = new View(context);
		editTouchView.setLayoutParams(new LayoutParams(editWidth, editHeight));
		editTouchView.setBackgroundColor(Color.TRANSPARENT);
		topDelete.addView(inputEditText);
		topDelete.addView(editTouchView);
		topDelete.addView(topDeleteButton);

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软件盘
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		commitmentView = new TextView(context);
		commitmentView.setLayoutParams(new LayoutParams(commitWidth, commitHeight));
		commitmentView.setText(this.attribute.commitment);

		commitmentView.setLineSpacing(config.getFitPxSize(16), 1.0f);

		if (this.comment.editBarTextSize != -1) {
			commitmentView.setTextSize(this.comment.editBarTextSize);
		} else {
			commitmentView.setTextSize(leftTextSize);
		}

		if (this.comment.editBarTextColor != -1) {
			commitmentView.setTextColor(this.comment.editBarTextColor);
		} else {
			commitmentView.setTextColor(Color.parseColor("#7b7e80"));
		}
		commitmentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// The line count is commitHeight over line height times currentEditBarTextSize. With the
		// unset value -1 the result is negative, hence the sign flip: 384 / (48 * -1) = -8 becomes
		// 8.
		int lines = (int) (commitHeight / (commitmentView.getLineHeight() * this.comment.currentEditBarTextSize));
		if (lines < 0) {
			lines = -lines;
		}
		commitmentView.setLines(lines);
		// words is read back from the view, so it must hold at least one character for the
		// subSequence below.
		words = commitmentView.getText();
		textLength = words.length();
		// 获取第一个文字
		String first = words.subSequence(0, 1).toString();
		String cByPhone = BJCAAnySignGenUtil.format(first);
		// When BJCAAnySignGenUtil.format yields nothing for the character, its printed images are
		// made and posted through sendTextBitmaps.
		if (TextUtils.isEmpty(cByPhone)) {
			sendTextBitmaps(first);
		}
		SpannableString spannableString = new SpannableString(words);
		// The first character gets the configured size, or spanScale, and a colour chosen in this
		// order: the current colour, else the bar colour, else grey. That choice is saved in
		// comment.currentEditBarTextColor for onInputChanged.
		spannableString.setSpan(this.comment.currentEditBarTextSize != -1 ? new RelativeSizeSpan(this.comment.currentEditBarTextSize) : new RelativeSizeSpan(spanScale), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan blueSpan = null;
		if (comment.currentEditBarTextColor != -1) {
			blueSpan = new ForegroundColorSpan(this.comment.currentEditBarTextColor);

		} else if (this.comment.editBarTextColor != -1) {
			this.comment.currentEditBarTextColor = this.comment.editBarTextColor;
			blueSpan = new ForegroundColorSpan(this.comment.editBarTextColor);

		} else {
			this.comment.currentEditBarTextColor = Color.parseColor("#7b7e80");
			blueSpan = new ForegroundColorSpan(Color.parseColor("#7b7e80"));
		}
		spannableString.setSpan(blueSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		commitmentView.setText(spannableString);
		bgTextView.setText(first);

		leftTouchView.setOnInputTimeUpListener(new PortraitTimeUpListener(this));

		ImageButton okButton = new ImageButton(context);
		ImageButton cancelButton = new ImageButton(context);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		okButton.setLayoutParams(lp5);
		cancelButton.setLayoutParams(lp5);
		okButton.setBackground(config.getOK());
		cancelButton.setBackground(config.getCancel());

		LinearLayout buttonsLayout = new LinearLayout(context);
		buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		buttonsLayout.setGravity(Gravity.CENTER);
		View collBackView = new LinearLayout(context);

		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(config.getFitPxSize(100), LayoutParams.MATCH_PARENT);
		collBackView.setLayoutParams(clp);

		buttonsLayout.addView(okButton);
		buttonsLayout.addView(collBackView);
		buttonsLayout.addView(cancelButton);

		// The order of children sets the vertical order; the plain TextView is a spacer of
		// topPadding height.
		rootLayout.addView(new TextView(context), panelWidth, topPadding);
		rootLayout.addView(commitmentView, commitWidth, commitHeight);
		rootLayout.addView(topDelete, panelWidth, editHeight);
		rootLayout.addView(text);
		rootLayout.addView(panelBackground);
		rootLayout.addView(buttonsLayout, panelWidth, bottomBarHeight);

		// One PortraitTouchListener handles the overlay, OK, cancel and delete.
		PortraitTouchListener touchListener = new PortraitTouchListener(this, okButton, cancelButton, topDeleteButton, editTouchView);
		editTouchView.setOnTouchListener(touchListener);
		okButton.setOnTouchListener(touchListener);
		cancelButton.setOnTouchListener(touchListener);
		topDeleteButton.setOnTouchListener(touchListener);

	}

	// 滚动输入模式
	private void buildScrollableLayout() {
		int spaceHeight = spacerWidth;

		Rect frame = new Rect();

		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rltp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rltp);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.rgb(218, 221, 226));

		ImageButton okButton = new ImageButton(context);
		ImageButton cancelButton = new ImageButton(context);

		// The pad fills the screen width and the app's usable height minus barHeight.
		LayoutParams lp3 = new LayoutParams(config.getScreenWidthPixals(),
				config.getAppUsableAreaHeight() - barHeight - config.dipToPixel(frame.bottom) - config.dipToPixel(frame.top));

		scrollablePadView = new ScrollablePadView(CommentInputType.Scrollable, context, lp3, attribute, axisConfig);

		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		okButton.setLayoutParams(tvlp);
		cancelButton.setLayoutParams(tvlp);
		okButton.setBackground(config.getOK());
		cancelButton.setBackground(config.getCancel());

		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomLayout.setGravity(Gravity.CENTER);
		View collBackView = new LinearLayout(context);

		// 两个按钮加间隔超出宽度时缩小间隔
		int buttonsWidth = buttonWidth << 1;
		int scrollCanvasWidth = lp3.width;
		// The gap shrinks when two buttons plus the spacer exceed the pad width, but never below
		// zero: buttons of 300, a spacer of 200 and a width of 720 give 120.
		int space = buttonsWidth + spaceHeight > scrollCanvasWidth ? Math.max(scrollCanvasWidth - buttonsWidth, 0) : spaceHeight;

		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(space, LayoutParams.MATCH_PARENT);

		collBackView.setLayoutParams(clp);

		bottomLayout.addView(okButton);
		bottomLayout.addView(collBackView);
		bottomLayout.addView(cancelButton);

		rootLayout.addView(scrollablePadView);
		rootLayout.addView(bottomLayout);

		ScrollableTouchListener touchListener = new ScrollableTouchListener(this, okButton, cancelButton);
		okButton.setOnTouchListener(touchListener);
		cancelButton.setOnTouchListener(touchListener);
	}

	// 白板输入模式
	private void buildWhiteBoardLayout() {
		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rltp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rltp);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.rgb(218, 221, 226));

		ImageButton okButton = new ImageButton(context);
		ImageButton eraserButton = new ImageButton(context);
		ImageButton cancelButton = new ImageButton(context);

		// The pad takes the full screen minus barHeight. axisConfig gets the whole-box word size
		// from loadComment before the pad is built with it.
		LayoutParams padParams = new LayoutParams(config.getScreenWidthPixals(), config.getScreenHeightPixals() - barHeight);
		axisConfig.height = attribute.mass_word_height;
		axisConfig.width = attribute.mass_word_width;
		scrollablePadView = new ScrollablePadView(CommentInputType.WhiteBoard, context, padParams, this.attribute, this.axisConfig);

		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		okButton.setLayoutParams(tvlp);
		eraserButton.setLayoutParams(tvlp);
		cancelButton.setLayoutParams(tvlp);
		okButton.setBackground(config.getOK());
		eraserButton.setBackground(config.getEraser());
		cancelButton.setBackground(config.getCancel());

		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomLayout.setGravity(Gravity.CENTER);
		View leftSpace = new LinearLayout(context);
		View rightSpace = new LinearLayout(context);
		// 三个按钮平分剩余宽度
		int spaceWidth = (config.getScreenWidthPixals() - buttonWidth * 3) / 4;
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(spaceWidth, LayoutParams.WRAP_CONTENT);
		leftSpace.setLayoutParams(spaceParams);
		rightSpace.setLayoutParams(spaceParams);

		bottomLayout.addView(okButton);
		bottomLayout.addView(leftSpace);
		bottomLayout.addView(eraserButton);
		bottomLayout.addView(rightSpace);
		bottomLayout.addView(cancelButton);

		rootLayout.addView(scrollablePadView);
		rootLayout.addView(bottomLayout);

		WhiteBoardTouchListener touchListener = new WhiteBoardTouchListener(this, okButton, eraserButton, cancelButton);
		okButton.setOnTouchListener(touchListener);
		cancelButton.setOnTouchListener(touchListener);
		eraserButton.setOnTouchListener(touchListener);
	}

	// 保存当前页左右两个字的笔迹
	final void saveCurrentPage() {
		// Stores the page at pageIndex. A pad counts only with at least minimumPointCount point
		// records; otherwise its slot keeps any earlier save. A padding right cell gets 10 by 10
		// blanks and no points, so isAllFilled and getResultBitmap treat it as done. Any Throwable
		// releases everything and finishes the Activity.
		try {
			if (hasEnoughPoints(leftTouchView)) {
				interceptBitmaps[pageIndex] = leftTouchView.getInterceptBitmapForLr();
				fixedBitmaps[pageIndex] = leftTouchView.getFixedBitmap();
				pointsRecords[pageIndex] = leftTouchView.getPointsRecordString();
			}
			if (hasEnoughPoints(rightTouchView)) {
				interceptBitmaps[pageIndex + 1] = rightTouchView.getInterceptBitmapForLr();
				fixedBitmaps[pageIndex + 1] = rightTouchView.getFixedBitmap();
				pointsRecords[pageIndex + 1] = rightTouchView.getPointsRecordString();
			} else {
				// 查看右边是不是自动空格
				if (spacedText.subSequence(pageIndex + 1, pageIndex + 2).toString().equals("\u3000")) {
					interceptBitmaps[pageIndex + 1] = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
					fixedBitmaps[pageIndex + 1] = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
					pointsRecords[pageIndex + 1] = null;
				}
			}
		} catch (Throwable e) {
			release();
		}
	}

	// 释放资源并关闭页面
	final void release() {
		// Views with their own cleanup are read into locals, released, then nulled. Afterwards the
		// other methods find null fields, so nothing else should be called on this instance.
		ScrollablePadView scrollablePadView = this.scrollablePadView;
		if (scrollablePadView != null) {
			scrollablePadView.release();
			this.scrollablePadView = null;
		}
		BJCAAnySignCmd526TouchViewForApi leftTouchView = this.leftTouchView;
		if (leftTouchView != null) {
			leftTouchView.destroy();
			this.leftTouchView = null;
		}
		config = null;
		axisConfig = null;
		inputEditText = null;
		bgTextView = null;
		confirmListener = null;
		words = null;
		attribute = null;
		comment = null;
		rootLayout = null;
		List<Bitmap> list = bitmapList;
		if (list != null) {
			list.clear();
			bitmapList = null;
		}
		BJCAAnySignCmd526TouchViewForApi rightTouchView = this.rightTouchView;
		if (rightTouchView != null) {
			rightTouchView.destroy();
			this.rightTouchView = null;
		}
		interceptBitmaps = null;
		fixedBitmaps = null;
		leftRedoButton = null;
		rightRedoButton = null;
		rightCharView = null;
		pointsRecords = null;
		spacedText = null;
		positions = null;
		markedText = null;
		indexes = null;
		plainText = null;
		prevPageBox = null;
		nextPageBox = null;
		cancelBox = null;
		finishBox = null;
		wordTextView = null;
		PanelBackgroundView panelBackgroundView = this.panelBackgroundView;
		if (panelBackgroundView != null) {
			panelBackgroundView.stop();
			this.panelBackgroundView.release();
			this.panelBackgroundView = null;
		}
		Context context = this.context;
		// Finishing closes the hosting screen, which again requires the context to be an Activity.
		if (context != null) {
			((Activity) context).finish();
			this.context = null;
		}
	}

	private boolean hasEnoughPoints(BJCAAnySignCmd526TouchViewForApi signView) {
		if (signView == null) return false;
		// Counts newline-separated records, pen lifts included; fewer than minimumPointCount, such
		// as 4, counts as not written.
		if (!TextUtils.isEmpty(signView.getPointsRecordString()) && signView.getPointsRecordString().split("\n").length >= minimumPointCount) {
			return true;
		}
		return false;
	}

	private void applyOrientation() {
		pendingCount = 0;
		// isOriginalMode forces the portrait layout. Otherwise the current configuration decides,
		// and an orientation that is neither landscape nor portrait builds nothing, leaving
		// rootLayout unset.
		if (comment.isOriginalMode) {
			this.portrait = true;

			buildPortraitLayout();
		} else {
			int orientation = context.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.portrait = false;

				buildLandscapeLayout();
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				this.portrait = true;

				buildPortraitLayout();
			}

		}

	}

	// 输入变化后高亮下一个要书写的字
	final void onInputChanged() {
		SpannableString spannableString = new SpannableString(words);
		// Edit positions are divided by 4 to get a character index, so the text without line
		// breaks holds four units per written character: selection 12 means character 3.
		int position = inputEditText.getSelectionStartWithoutLineBreak() / 4;
		// When the text holds four units for every commitment character, writing is complete and
		// the hint is cleared.
		if (inputEditText.getEditableWithoutLineBreak().length() / 4 == words.length()) {
			commitmentView.setText("您已输入完毕！");
			bgTextView.setText("");
			return;
		}
		// Out-of-range positions change nothing.
		if (position >= 0 && position < words.length()) {
			pendingCount = 0;
			int end = position + 1;
			String current = words.subSequence(position, end).toString();
			// A character that the format utility turns into nothing is posted as text images, and
			// the highlight is not moved.
			if (TextUtils.isEmpty(BJCAAnySignGenUtil.format(current))) {
				sendTextBitmaps(current);
				return;
			}
			spannableString.setSpan(comment.currentEditBarTextSize == -1 ? new RelativeSizeSpan(spanScale) : new RelativeSizeSpan(comment.currentEditBarTextSize), position, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(comment.currentEditBarTextColor), position, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			bgTextView.setText(current);
			commitmentView.setText(spannableString);
		}
	}

	/****
	 * 根据不同的手机UI，进行不同的布局编辑
	 */
	private void buildLandscapeLayout() {
		// Two-column landscape screen: the commitment and input box sit on the left and a large
		// writing pad on the right, under a title bar 12% of the screen high with back and confirm
		// buttons.
		int buttonColor = Color.parseColor("#0079ff");
		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(parentLayoutParams);
		rootLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));

		RelativeLayout titleBar = new RelativeLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (config.getScreenHeightPixals() * 0.12));
		titleBar.setLayoutParams(layoutParams);
		titleBar.setBackgroundColor(Color.WHITE);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = config.dipToPixel(20);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		Button btnBack = new Button(context);
		btnBack.setLayoutParams(rlp);
		btnBack.setText("<返回");
		btnBack.setTextSize(20);
		btnBack.setGravity(Gravity.LEFT);
		btnBack.getPaint().setFakeBoldText(true); // 一般TextView不需要，button需要手动设置
		btnBack.setTextColor(buttonColor);
		btnBack.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rlp2.rightMargin = config.dipToPixel(15);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		Button btnConfirm = new Button(context);
		btnConfirm.setLayoutParams(rlp2);
		btnConfirm.setText("确定");
		btnConfirm.setGravity(Gravity.RIGHT);
		btnConfirm.getPaint().setFakeBoldText(true);
		btnConfirm.setTextSize(20);
		btnConfirm.setTextColor(buttonColor);
		btnConfirm.setBackgroundColor(Color.TRANSPARENT);

		titleBar.addView(btnBack);
		titleBar.addView(btnConfirm);

		float textSize = config.getFitPxSize(30);
		float commitmentSize;
		// Below seven inches, panelWidth starts as getFitPxSize(600) and is rescaled to half the
		// screen below; larger devices use half the screen directly.
		if (config.isBelow7InchDevice()) {
			panelWidth = config.getFitPxSize(600);
			commitmentSize = config.getFitPxSize(10);
		} else {
			panelWidth = config.getScreenWidthPixals() / 2;
			commitmentSize = config.getFitPxSize(8);
		}

		float bgTextSize;
		// 针对各个类型的手机，设置每个手机下的相应大小
		if (config.isBelow7InchDevice()) {
			// ratio maps the fit size onto half the screen. If the fit size were 900 on a
			// 2000-pixel screen, ratio would be 1000 / 900 and panelWidth would become 1000, and
			// then half the navigation bar height is taken off.
			float ratio = (float) (config.getScreenWidthPixals() * 0.5 / panelWidth);
			panelWidth *= ratio;
			// 有导航栏时减去一半导航栏高度
			if (hasNavigationBar(context)) {
				panelWidth = panelWidth - getNavigationBarHeight(context) / 2;
			}
			canvasHeight *= ratio;
			canvasWidth *= ratio;
			commitWidth = (int) ((int) (commitWidth * 0.5) * ratio);
			commitHeight = (int) ((commitHeight + 5) * ratio);
			// commitHeight and editHeight are each overwritten with 30% of the screen height right
			// after scaling, so only that fixed share counts.
			commitHeight = (int) (config.getScreenHeightPixals() * 0.3);
			editWidth *= ratio;
			editHeight *= ratio;
			editHeight = (int) (config.getScreenHeightPixals() * 0.3);
			bottomBarHeight *= ratio;
			deleteHeight *= ratio;
			deleteWidth *= ratio;
			// Above twice 160 dpi, the commitment size grows by 1.5 and the input text size takes
			// 1.5 times that new value, so a base of 10 gives 15 and 22.5.
			if (config.getDeviceDensity() / 160 > 2.0F) {
				commitmentSize = (float) (commitmentSize * 1.5);
				textSize = (float) (commitmentSize * 1.5);
				bgTextSize = 150;
			} else {
				bgTextSize = 100;
			}
		} else {
			bgTextSize = 100;
		}
		LinearLayout landscapeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams landscapeLayoutParams = new LinearLayout.LayoutParams(config.getScreenWidthPixals(), (int) (config.getScreenHeightPixals() * 0.88));
		landscapeLayoutParams.topMargin = config.dipToPixel(10);
		landscapeLayout.setLayoutParams(landscapeLayoutParams);
		landscapeLayout.setOrientation(LinearLayout.HORIZONTAL);

		/// 输入与例句部分
		LinearLayout doubleViewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((int) (config.getScreenWidthPixals() * 0.48), (int) (config.getScreenHeightPixals() * 0.88));
		lparams.rightMargin = config.dipToPixel(10);
		lparams.leftMargin = config.dipToPixel(10);
		lparams.bottomMargin = config.dipToPixel(20);
		doubleViewLayout.setLayoutParams(lparams);
		doubleViewLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout doubleViewFrame = new FrameLayout(context);
		LinearLayout.LayoutParams doubleFrameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		doubleFrameParams.rightMargin = config.dipToPixel(10);
		doubleFrameParams.bottomMargin = config.dipToPixel(20);
		doubleViewFrame.setLayoutParams(doubleFrameParams);
		RelativeLayout doubleViewRl = new RelativeLayout(context);
		doubleViewRl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		final EditText text = new EditText(context);
		text.setFocusable(true);
		text.setFocusableInTouchMode(true);
		text.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		text.setInputType(InputType.TYPE_NULL);
		text.requestFocus();
		final RelativeLayout signCanvasLayout = new RelativeLayout(context);
		// The pad height is 90% of the screen minus 20 dp.
		signCanvasLayout.setLayoutParams(new LayoutParams(panelWidth, (int) (config.getScreenHeightPixals() * 0.9 - config.dipToPixel(20))));
		signCanvasLayout.setBackground(config.getDoodleFrameWork());

		bgTextView = new TextView(context);
		bgTextView.setLayoutParams(new LayoutParams(panelWidth, (int) (config.getScreenHeightPixals() * 0.9 - config.dipToPixel(20))));
		bgTextView.setBackground(config.getDoodleFrameWork());
		bgTextView.setTextSize(config.getFitPxSize(bgTextSize));
		bgTextView.setGravity(Gravity.CENTER);
		bgTextView.setTextColor(Color.parseColor("#5b7b7e80"));

		try {
			leftTouchView = new BJCAAnySignCmd526TouchViewForApi(context, panelWidth, (int) (config.getScreenHeightPixals() * 0.9 - config.dipToPixel(20)), true,
					this.comment.isNoBrushes);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		leftTouchView.setPenColor(attribute.penColor);
		leftTouchView.setPenSize(attribute.penSize);

		if (this.comment.isShowBgText) {
			signCanvasLayout.addView(bgTextView);
		}

		doubleViewRl.addView(signCanvasLayout);
		doubleViewFrame.addView(doubleViewRl);
		doubleViewFrame.addView(leftTouchView);

		/// 输入控件部分
		LinearLayout inputLayout = new LinearLayout(context);
		inputLayout.setLayoutParams(new LinearLayout.LayoutParams(panelWidth - config.dipToPixel(20), (int) (config.getScreenHeightPixals() * 0.6)));
		inputLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, deleteHeight));

		final ImageButton topDeleteButton = new ImageButton(context);
		// The delete button is getFitPxSize(22) shorter than its bar.
		RelativeLayout.LayoutParams deleteLp = new RelativeLayout.LayoutParams(deleteWidth, deleteHeight - config.getFitPxSize(22));

		deleteLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteLp.addRule(RelativeLayout.CENTER_VERTICAL);
		deleteLp.rightMargin = config.dipToPixel(20);

		topDeleteButton.setLayoutParams(deleteLp);
		topDeleteButton.setBackground(config.getDelete_ph());
		RelativeLayout editLayout = new RelativeLayout(context);
		editLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout topDelete2 = new RelativeLayout(context);
		topDelete2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		inputEditText = new BJCAAnySignCustomizedEditText(context);
		// Characters per line are panelWidth / charWidth, so charWidth must be positive here.
		inputEditText.setWordsInSingleLine(panelWidth / charWidth);
		inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		// 获得焦点时不弹出软键盘
		try {
			Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { boolean.class });
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(inputEditText, new Object[] { false });
		} catch (Exception e) {
			e.printStackTrace();
		}

		inputEditText.setBackground(null);
		// 设置换行文本框
		inputEditText.setSingleLine(false);
		inputEditText.setTextSize(textSize);
		inputEditText.setLines(3);

		inputEditText.setHorizontallyScrolling(false);
		inputEditText.setLongClickable(false);
		inputEditText.setMyTextChangeListener(new LandscapeTextChangeListener(this));
		inputEditText.setOnClickListener(new LandscapeEditClickListener(this));
		inputEditText.setCursorVisible(false);

		View editTouchView = new View(context);
		editTouchView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		editTouchView.setBackgroundColor(Color.TRANSPARENT);
		topBar.addView(topDeleteButton);
		inputLayout.addView(topBar);
		topDelete2.addView(inputEditText);
		topDelete2.addView(editTouchView);
		editLayout.addView(topDelete2);
		inputLayout.addView(editLayout);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		commitmentView = new TextView(context);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commitmentView.setLayoutParams(lp4);
		commitmentView.setText(this.attribute.commitment);
		commitmentView.setTextColor(Color.parseColor("#666666"));
		commitmentView.setLineSpacing(config.getFitPxSize(16), 1.0f);

		if (this.comment.editBarTextSize != -1) {
			commitmentView.setTextSize(this.comment.editBarTextSize);
		} else {
			commitmentView.setTextSize(commitmentSize);
		}

		if (this.comment.editBarTextColor != -1) {
			commitmentView.setTextColor(this.comment.editBarTextColor);
		} else {
			commitmentView.setTextColor(Color.parseColor("#7b7e80"));
		}
		words = commitmentView.getText();
		textLength = words.length();
		// 获取第一个文字
		String first = words.subSequence(0, 1).toString();
		String cByPhone = BJCAAnySignGenUtil.format(first);
		if (TextUtils.isEmpty(cByPhone)) {
			sendTextBitmaps(first);
		}
		SpannableString spannableString = new SpannableString(words);
		spannableString.setSpan(this.comment.currentEditBarTextSize == -1 ? new RelativeSizeSpan(spanScale) : new RelativeSizeSpan(this.comment.currentEditBarTextSize), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan blueSpan = null;
		if (comment.currentEditBarTextColor != -1) {
			blueSpan = new ForegroundColorSpan(this.comment.currentEditBarTextColor);

		} else if (this.comment.editBarTextColor != -1) {
			this.comment.currentEditBarTextColor = this.comment.editBarTextColor;
			blueSpan = new ForegroundColorSpan(this.comment.editBarTextColor);

		} else {
			this.comment.currentEditBarTextColor = Color.parseColor("#7b7e80");
			blueSpan = new ForegroundColorSpan(Color.parseColor("#7b7e80"));
		}
		spannableString.setSpan(blueSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		commitmentView.setText(spannableString);

		bgTextView.setText(first);

		leftTouchView.setOnInputTimeUpListener(new LandscapeTimeUpListener(this));

		doubleViewLayout.addView(commitmentView);
		doubleViewLayout.addView(inputLayout);
		landscapeLayout.addView(doubleViewLayout);
		landscapeLayout.addView(doubleViewFrame);

		// Confirm, back and the input overlay share one click listener; the delete button uses its
		// own touch listener.
		LandscapeClickListener clickListener = new LandscapeClickListener(this, btnConfirm, btnBack);
		topDeleteButton.setOnTouchListener(new LandscapeDeleteTouchListener(this, topDeleteButton));
		btnConfirm.setOnClickListener(clickListener);
		btnBack.setOnClickListener(clickListener);
		editTouchView.setOnClickListener(clickListener);

		this.rootLayout.addView(titleBar);
		this.rootLayout.addView(landscapeLayout);
	}

	/**
	 * Overload that only delegates to drawCharOnBitmap; unlike the no-argument getResultBitmap, it
	 * reads no input state.
	 */
	public Bitmap getResultBitmap(Bitmap bitmap, String text, int textSize, int color) {
		return drawCharOnBitmap(bitmap, text, textSize, color);
	}

	// 在与给定bitmap同样大小的画布上绘制一个字
	public Bitmap drawCharOnBitmap(Bitmap bitmap, String text, int textSize, int color) {
		// Draws on a new bitmap with the source's size and config, so the source itself is never
		// drawn into. The text starts a quarter of the way across with its baseline at 65% of the
		// height, for example (25, 65) on a 100 by 100 bitmap.
		Bitmap charBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		if (charBitmap == null) {
			throw new IllegalArgumentException("Bitmap cannot be null.");
		}
		int width = charBitmap.getWidth();
		int height = charBitmap.getHeight();
		Canvas canvas = new Canvas(charBitmap);
		canvas.drawColor(4095);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setTextSize(textSize);
		canvas.drawText(text, width / 4, (int) (height * 0.65), paint);
		return charBitmap;
	}

	public boolean isInputDone() {
		// Only Normal and Scrollable can report input; every other mode answers false.
		if (inputType == CommentInputType.Normal) {
			return hasInput;
		}
		if (inputType == CommentInputType.Scrollable) {
			return scrollablePadView.hasInput();
		}
		return false;
	}

	public Bitmap getOriginalBitmap() {
		// Only the Scrollable pad supplies an original image; every other mode gives null.
		if (inputType == CommentInputType.Scrollable) {
			return scrollablePadView.getOriginalBitmap();
		}
		return null;
	}

	// 按手写点坐标将字重绘到指定大小的bitmap，去掉左侧空白
	private Bitmap drawScaledStrokes(Bitmap bitmap, String pointsRecord, int width, int height) {
		// Redraws one character from its point records into a width by height bitmap. The scale
		// fits the source bitmap's longer side: width / srcWidth when it is wider, otherwise
		// height / srcHeight.
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		float scale;
		if (srcWidth > srcHeight) {
			scale = (float) width / srcWidth;
		} else {
			scale = (float) height / srcHeight;
		}
		Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(comment.penColor);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		String[] lines = pointsRecord.split("\\n");
		// minX covers every record, pen lifts included. Shifting by minX - 10 puts the leftmost
		// point 10 source units from the left edge, so with minX 40 an x of 40 maps to 10 * scale.
		float minX = Float.POSITIVE_INFINITY;
		for (int i = 0; i < lines.length; i++) {
			if (Float.parseFloat(lines[i].split(",")[0]) < minX) {
				minX = Float.parseFloat(lines[i].split(",")[0]);
			}
		}
		float lastX = 0.0F;
		float lastY = 0.0F;
		boolean move = true;
		for (int i = 0; i < lines.length; i++) {
			String[] values = lines[i].split(",");
			float x = (Float.parseFloat(values[0]) - (minX - 10.0F)) * scale;
			// Only x is shifted; y keeps its source offset and is just scaled.
			float y = Float.parseFloat(values[1]) * scale;
			float strokeWidth = Float.parseFloat(values[2]);
			// A width of -1 marks a pen lift, and the next point starts a new stroke.
			if (strokeWidth == -1.0F) {
				move = true;
			} else {
				if (move) {
					move = false;
					lastX = x;
					lastY = y;
				}
				paint.setStrokeWidth(strokeWidth * scale);
				canvas.drawLine(lastX, lastY, x, y, paint);
				lastX = x;
				lastY = y;
			}
		}
		return scaledBitmap;
	}

	// 生成文字图片，字高约为图片高度的4/5
	public Bitmap createTextBitmap(String text, int color, int height) {
		// Text size grows from 1, at least one step, until the font's top-to-bottom height reaches
		// four fifths of the bitmap height; for height 200 the target is 160. baseline centres
		// that box vertically.
		int maxTextHeight = height * 4 / 5;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		float textSize = 0.0F;
		float textHeight;
		float baseline;
		do {
			textSize += 1.0F;
			paint.setTextSize(textSize);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float bottom = fontMetrics.bottom;
			float top = fontMetrics.top;
			textHeight = bottom - top;
			baseline = (height - textHeight) / 2.0F - top;
		} while (textHeight < maxTextHeight);
		float measureText = paint.measureText(text);
		// The width is 1.2 times the measured text, with the text centred so 10% of the width is
		// left on each side.
		int width = (int) (measureText * 1.2);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(4095);
		canvas.drawText(text, (width - measureText) / 2.0F, baseline, paint);
		return bitmap;
	}

	// 半角字符转全角
	public String toFullWidth(CharSequence sequence) {
		char[] chars = sequence.toString().toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// An ASCII space becomes the ideographic space. Printable ASCII from 0x21 to 0x7E
			// moves by 65248 into the full-width forms, so 'A' (65) becomes 65313. All other
			// characters are kept.
			if (c == ' ') {
				chars[i] = '\u3000';
			} else if (c < '\u007f' && c > ' ') {
				chars[i] = (char) (c + 65248);
			}
		}
		return new String(chars);
	}

	private void sendTextBitmaps(String text) {
		// Renders the character twice in the pen colour, at textBitmapSize and at charHeight. The
		// pair is queued as message what 1 on textHandler, so the handler receives it after this
		// call returns.
		Bitmap midText = createTextBitmap(text, attribute.penColor, textBitmapSize);
		Bitmap smallText = createTextBitmap(text, attribute.penColor, charHeight);
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(midText);
		bitmaps.add(smallText);
		Message message = textHandler.obtainMessage();
		message.what = 1;
		message.obj = bitmaps;
		textHandler.sendMessage(message);
	}

	/**
	 * The fewest point records a pad needs before saveCurrentPage stores it.
	 */
	private static final int minimumPointCount = 5;
}
