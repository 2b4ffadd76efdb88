/*
 * Shows a remote image in a zoomable PhotoView and, while it downloads, draws a placeholder bitmap
 * with a dark overlay that shrinks from the bottom up as progress rises. setImageUrl starts the
 * ImageLoader request. Progress callbacks are posted to MyHandler, which calls setProgress, and
 * that invalidates the view. onDraw then stamps a one-pixel-high strip over the top rows of the
 * centred placeholder. A successful load clears mPorterDuffMode, so drawing falls through to
 * PhotoView. A failure or cancel clears mLoadOK, which draws a full overlay and lets the same URL
 * be requested again.
 */
package com.calbedor.plugin.tour.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.tour.R;
import com.miravex.autohome.common.view.image.core.DisplayImageOptions;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.assist.ImageScaleType;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingProgressListener;
import com.miravex.autohome.common.view.image.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Method;

import uk.co.senab.photoview.PhotoView;

/**
 * 等比例+ColorFilter
 */
@SuppressLint("DrawAllocation")
public class TScaleImage extends PhotoView {

    public final static int FONT_SIZE         = 30;                                // : [sp]
    public final static int FG_HEIGHT         = 1;                                 // : [px] 高
    /**
     * Message code that MyHandler reacts to; its msg.obj carries a Float progress fraction.
     */
    protected static final int IMAGE_UPDATE   = 1001;

    public final static int FOREGROUND_COLOR  = 0xFF333333;                        // 前景色
    public final static int TEXT_COLOR        = 0x77FF0000;                        // 文字颜色
    
    private int           mWidth;
    private int           mHeight;

    private Paint         mPaint;

    private Bitmap        mBitmapBg;                              // 背景大图
    private Bitmap        mBitmapFg;                              // 前景小图
    /**
     * Fraction of the placeholder left uncovered, expected to be between 0.0 and 1.0.
     */
    private float         mProgress;
    private boolean       mLoading;                               // : true: 正在装载大图
    /**
     * Chooses how setImageBitmap shows a bitmap: as a stretched background when true, otherwise as
     * PhotoView content.
     */
    public boolean        mIsFillParent;
    /**
     * Placeholder-and-overlay drawing mode; set by init only for XML-inflated views and cleared
     * once a bitmap loads.
     */
    private boolean       mPorterDuffMode;
    private ImageLoadingListener mImageLoadingListener;
    /**
     * False after a failed or cancelled load; this switches onDraw to the fully covered
     * placeholder and allows a retry of the same URL.
     */
    public boolean        mLoadOK    = true;
    
    
    private MyHandler     mMyHandler = new MyHandler();
    /**
     * Last URL passed to setImageUrl, compared there to skip repeat requests.
     */
    private String        mUrl       = "";

    public TScaleImage(Context context) {
        super(context);
        init(context, null);
    }
    
    public TScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public void setImageUrl(String url){
    	
    	// The failed-load branch of onDraw draws mBitmapBg, so a usable placeholder is ensured
    	// before any request starts.
    	if( mBitmapBg == null || mBitmapBg.isRecycled() ){
    		mBitmapBg = BitmapFactory.decodeResource(getResources(), R.drawable.t_image_default_big);
    	}
    	
    	// 避免重复加载
        if ( !url.equals(mUrl) || !mLoadOK ) {
            // Resetting here returns onDraw to the progress overlay while the new request runs.
            mLoadOK = true; // 重置

            ImageLoader.getInstance().displayImage(url, this,
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(false) // 关闭内存缓存
                            .cacheOnDisk(true) // 使用磁盘缓存
                            .imageScaleType(ImageScaleType.NONE) // 不缩放
                            .build(), new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            getImageLoadingListener().onLoadingStarted(imageUri, view);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Takes effect on the next redraw as a fully covered placeholder.
                            mLoadOK = false;
                            getImageLoadingListener().onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (null != loadedImage) {
                                // Later progress messages then leave the view alone, and onDraw
                                // hands off to PhotoView.
                                mPorterDuffMode = false; // 关闭动画、禁用颜色
                                mLoadOK = true;
                                // photoView模式：直接setImageBitmap()
                                setImageBitmap(loadedImage);
                            }

                            getImageLoadingListener().onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            mLoadOK = false;
                            getImageLoadingListener().onLoadingCancelled(imageUri, view);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // 取 0.0 - 1.0 之间的数
                            Message msg = Message.obtain();
                            msg.what = IMAGE_UPDATE;
                            // Float division gives the fraction, e.g. 300 of 1000 bytes gives 0.3.
                            msg.obj = current * 1.0f / total;
                            // Posting to the handler makes setProgress and invalidate run on the
                            // looper of the thread that built the view, whatever thread the loader
                            // reports on.
                            mMyHandler.sendMessage(msg);
                        }
                    });
            
            // Stored as soon as the request starts, so repeat calls with the same URL during
            // loading are ignored.
            mUrl = url;
        }

    }


    /** 设置大图，处理setBackgroundDrawable */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // With fill-parent, the bitmap becomes a BitmapDrawable background that is stretched to
        // the view bounds rather than scaled by PhotoView.
        if (mIsFillParent) {
            BitmapDrawable bd = new BitmapDrawable(bm);
            super.setBackgroundDrawable(bd); // 填充式：作为背景 始终填充满图片
        } else {
            super.setImageBitmap(bm); // 显示式：装载大图全尺寸后显示
        }
    }

    /**
     * 前景只创建 FG_HEIGHT 高的一条，绘制时逐行重复，以节省内存
     */
    private static Bitmap createForegroundBitmap (int w) {
        // A strip only FG_HEIGHT high and w wide; onDraw repeats it once per covered row instead
        // of holding a full-size overlay.
        Bitmap bm = Bitmap.createBitmap(w, FG_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        p.setColor(FOREGROUND_COLOR);
        c.drawRect(0, 0, w, FG_HEIGHT, p);
        return bm;
    }

    private void init(Context context, AttributeSet attrs) {
    	if( attrs != null ){
    		TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.TScaleImage);
    		// Only the presence of XML attributes is used; no attribute value is read.
    		mPorterDuffMode = true;
            typedArr.recycle(); 
    	}

        // 通过反射设置图层类型
        try {
            // setLayerType is looked up by reflection and only on API levels above 10; any failure
            // is printed and ignored.
            if (Build.VERSION.SDK_INT > 10) {
                Class<?> cls = Class.forName("android.widget.FrameLayout");
                Method method = cls.getMethod("setLayerType", int.class, Paint.class);
                method.invoke(this, 1, null); // 1: LAYER_TYPE_SOFTWARE
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if( mPorterDuffMode ){
	        // 获取占位图
	    	Bitmap btp = ImageLoader.getInstance().getMemoryCache().get("pic_watermark_noborder");
	    	
			// The decoded placeholder is shared through the loader's memory cache, so later
			// instances reuse it instead of decoding again.
			if( btp == null ){
				btp = BitmapFactory.decodeResource(this.getResources(),R.drawable.t_image_default_big);
				ImageLoader.getInstance().getMemoryCache().put("pic_watermark_noborder", btp);
			}
			
	        mBitmapBg = btp;
	        // These dimensions drive centring and the overlay width and height in onDraw.
	        mWidth  = mBitmapBg.getWidth();
	        mHeight = mBitmapBg.getHeight();
	        mBitmapFg = createForegroundBitmap(mWidth);
        }else{
        	mPorterDuffMode = false;
        }

        // 初始化画笔
        mPaint = new Paint();
        mPaint.setFilterBitmap(false);
        mPaint.setAntiAlias(true); 
        mPaint.setTextSize(FONT_SIZE);
    }
    
    
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        try {
            // There are three cases: loading with overlay, failed with full overlay, or normal
            // PhotoView drawing.
            if (mPorterDuffMode && mLoadOK ) {
	                // Centres the placeholder: a 720 px wide view with a 400 px bitmap gives an
	                // offset of 160.
	                int tmpW = (this.getWidth() - mWidth) / 2;
	                int tmpH = (this.getHeight() - mHeight) / 2;
	                
	                canvas.drawBitmap(mBitmapBg, tmpW, tmpH, mPaint);
	                if (Build.VERSION.SDK_INT > 10) {
	                    // SRC_ATOP keeps the overlay only where placeholder pixels exist; older
	                    // API levels use DARKEN instead.
	                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	                } else {
	                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
	                }
	                //画前景
	                int tH = (mHeight - (int) (mProgress * mHeight)); // 计算实时高度
	                    // With mHeight 200 and progress 0.3, tH is 200 - 60 = 140, so rows 0 to
	                    // 139 from the top stay covered.
	                    for (int i = 0; i < tH; i++) {
	                        canvas.drawBitmap(mBitmapFg, tmpW, tmpH + i, mPaint);
	                    }
	                // Clears the transfer mode so later bitmap draws with this shared paint
	                // composite normally.
	                mPaint.setXfermode(null);
	                
	                int oriColor = mPaint.getColor();
	                mPaint.setColor(TEXT_COLOR);
	                mPaint.setTextSize(FONT_SIZE);
	                
	                // 还原画笔颜色
	                mPaint.setColor(oriColor);
	                
            }else if( !mLoadOK ){
            	
            	// Re-read because setImageUrl or setBitmap may have replaced mBitmapBg since these
            	// were last set.
            	mWidth  = mBitmapBg.getWidth();
            	mHeight = mBitmapBg.getHeight();

            	 int tmpW = (this.getWidth() - mWidth) / 2;
                 int tmpH = (this.getHeight() - mHeight) / 2;
                 
                 canvas.drawBitmap(mBitmapBg, tmpW, tmpH, mPaint);
                 if (Build.VERSION.SDK_INT > 10) {
                     mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                 } else {
                     mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                 }
                 //画前景（加载失败时整幅覆盖）
                 int tH = mHeight;
                     // Covers every row of the placeholder, because no progress applies after a
                     // failure.
                     for (int i = 0; i < tH; i++) {
                         canvas.drawBitmap(mBitmapFg, tmpW, tmpH + i, mPaint);
                     }
            }else {
                super.onDraw(canvas);
            }
        } catch (Exception e) {
            // Drawing errors are printed and swallowed, so a frame may be left partly drawn.
            e.printStackTrace();
        }
    }
    
    /**
     * 设置装载百分比（返回从 0% 到 100%）
     * 
     * @param progress : 范围0.0 - 1.0 之间的数
     */
    public void setProgress(float progress) {
        // Progress is ignored outside overlay mode, including late messages that arrive after a
        // completed load.
        if( mPorterDuffMode ){
	        this.mProgress = progress;
	        this.invalidate(); // 调用此方法后会重新绘制view，而在绘制方法中 可以使用 this.mProgress 来重新计算绘制的参数
        }
    }
    
    /**
     * Replaces the placeholder, rebuilds the overlay strip to its width, and also shows it through
     * setImageBitmap; a null bitmap is ignored.
     */
    public void setBitmap( Bitmap bg ){
    	if( bg != null ){
    		mBitmapBg = bg;
	        mWidth  = mBitmapBg.getWidth();
	        mHeight = mBitmapBg.getHeight();
	        mBitmapFg = createForegroundBitmap(mWidth);
	        
	        this.setImageBitmap(bg);
	        this.invalidate();
    	}
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading ) {
        mLoading = loading;
    }
    
    public void setPorterDuffMode(boolean b){
    	mPorterDuffMode = b;
    }
    
    /**
     * 对Handler进行自定义
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case IMAGE_UPDATE: {
                // Unboxes the Float set in onProgressUpdate; any other object type would throw
                // here.
                float f = (Float) msg.obj;
                setProgress(f);
            }
                break;
            }
            super.handleMessage(msg);
        }
    }

	public ImageLoadingListener getImageLoadingListener() {
		
		// Creates a no-op listener on first use, so the loader callbacks can always forward
		// without null checks.
		if (mImageLoadingListener == null) {
			mImageLoadingListener = new SimpleImageLoadingListener(); 
		}

		return mImageLoadingListener;
	}

	public void setImageLoadingListener(ImageLoadingListener imageLoadingListener) {
		// Passing null restores the lazy no-op default on the next get.
		mImageLoadingListener = imageLoadingListener;
	}


}
