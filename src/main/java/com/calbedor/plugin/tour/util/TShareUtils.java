/*
 * Builds an off-screen share card from a layout, fills in its text and loads its four images
 * (background, cover, avatar, QR code) asynchronously, counting each part that finishes in
 * shareCount. generateShareInfo must run before startGeneraPhoto. The latter polls that count on a
 * background thread once per second, and when all four parts are in, it renders the view into a
 * bitmap and writes it to a file. Success or failure is reported through ShareLoadListener. The
 * static getCarFriendUrl separately builds an encoded query string for sharing.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TShareUtils {

    /**
     * Four parts make a complete card; startGeneraPhoto renders only once this reaches 4, and
     * generateShareInfo resets it to 0 for each new card.
     */
    private int shareCount;               //已加载完成的分享图片部分数量
    /**
     * Root of the inflated card; null until generateShareInfo runs, and generaPhoto reports
     * failure if it is still null.
     */
    private View mFootView;
    private ShareLoadListener mShareLoadListener;

    public void generateShareInfo(final Context context, String bgUrl, String cover, String avatar, String name,
                                  int browse, String title, String content, String qrCode, Bitmap qrCodeBitmap) {

        shareCount = 0;

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with no parent, so it is never attached to a window and generaPhoto has to
        // measure and lay it out by hand.
        mFootView = factory.inflate(R.layout.travel_detail_share, null);

        final ImageView shareBg = (ImageView) mFootView.findViewById(R.id.share_bg);
        final ImageView shareCover = (ImageView) mFootView.findViewById(R.id.share_cover);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Cover is the screen width minus 80dp at a 4:3 ratio, e.g. a 1080px screen at density 3
        // loses 240px, giving 840x630 (integer division).
        int imgWidth = screenWidth - ScreenUtils.dpToPxInt(context, 80);
        int imgHeight = imgWidth * 3 / 4;
        FrameLayout.LayoutParams imgParam = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        shareCover.setLayoutParams(imgParam);

        final CircleImageView shareAvatar = (CircleImageView) mFootView.findViewById(R.id.share_avatar);
        TextView shareName = (TextView) mFootView.findViewById(R.id.share_name);
        TextView shareBrowse = (TextView) mFootView.findViewById(R.id.share_browse);
        TextView shareTitle = (TextView) mFootView.findViewById(R.id.share_title);
        TextView shareContent = (TextView) mFootView.findViewById(R.id.share_content);
        final ImageView shareQr = (ImageView) mFootView.findViewById(R.id.share_qr);
        TextView shareQrTip = (TextView) mFootView.findViewById(R.id.share_qr_tip);

        shareName.setText(name);
        // The browse count is formatted by TNumberFormatUtils before being placed into the
        // read-count string resource.
        shareBrowse.setText(String.format(context.getString(R.string.text_read_count), TNumberFormatUtils.formatInt(browse)));
        shareTitle.setText(title);
        shareContent.setText(content);

        // Only a successful load bumps shareCount; a failed load leaves it short, so the poller in
        // startGeneraPhoto ends in generateFail.
        AHPictureHelper.getInstance().loadBitmap(bgUrl, new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                shareBg.setImageBitmap(bitmap);
                shareCount++;
                Log.i("tour", "bgUrl=======" + shareCount);
            }

            @Override
            public void onFailure(String url, Throwable e) {

            }
        });

        // With no cover URL the part is counted at once, so the total can still reach 4.
        if (TextUtils.isEmpty(cover)) {
            shareCount++;
            Log.i("tour", "coverUrl=======为空" + shareCount);
        } else {
            AHPictureHelper.getInstance().loadBitmap(cover, new BitmapLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    shareCover.setImageBitmap(bitmap);
                    shareCount++;
                    Log.i("tour", "coverUrl=======" + shareCount);
                }

                @Override
                public void onFailure(String url, Throwable e) {

                }
            });
        }

        AHPictureHelper.getInstance().loadBitmap(avatar, new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                shareAvatar.setImageBitmap(bitmap);
                shareCount++;
                Log.i("tour", "avatar=======" + shareCount);
            }

            @Override
            public void onFailure(String url, Throwable e) {
            }
        });

        // A ready-made QR bitmap is shown and counted synchronously, and the tip text is set only
        // on this path; otherwise the qrCode URL is loaded like the other images.
        if (qrCodeBitmap != null) {
            shareQrTip.setText(context.getString(R.string.text_qr_tip));
            shareQr.setImageBitmap(qrCodeBitmap);
            shareCount++;
            Log.i("tour", "qrCode=======" + shareCount);
        } else {
            AHPictureHelper.getInstance().loadBitmap(qrCode, new BitmapLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    shareQr.setImageBitmap(bitmap);
                    shareCount++;
                    Log.i("tour", "qrCode=======" + shareCount);
                }

                @Override
                public void onFailure(String url, Throwable e) {
                }
            });
        }
    }

    /**
     * Runs on a new thread and waits for all four parts; expects generateShareInfo to have been
     * called first.
     */
    public void startGeneraPhoto(final Context context) {
        new Thread(new Runnable() {
            // Number of one-second waits so far, kept per polling thread.
            int cycleCount = 0;

            @Override
            public void run() {
                while (true) {
                    try {
                        // Each check under 4 sleeps one second; the fifth such wait (about five
                        // seconds) reports generateFail and stops the loop.
                        if (shareCount < 4) {
                            Thread.sleep(1000);
                            cycleCount += 1;
                            if (cycleCount >= 5) {
                                if (mShareLoadListener != null) {
                                    mShareLoadListener.generateFail();
                                }
                                break;
                            }
                        } else {
                            // The card is rendered on this polling thread, not the one that built
                            // it.
                            generaPhoto(context);
                            break;
                        }
                    } catch (Exception e) {
                        if (mShareLoadListener != null) {
                            mShareLoadListener.generateFail();
                        }
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();
    }

    private void generaPhoto(Context context) {
        if (mFootView == null) {
            if (mShareLoadListener != null) {
                mShareLoadListener.generateFail();
            }
            return;
        }

        // The drawing cache must be enabled for getDrawingCache to return a bitmap of the view.
        mFootView.setDrawingCacheEnabled(true);

        int imgWidth = ScreenUtils.getScreenWidth(context);
        int imgHeight = ScreenUtils.getScreenHeight(context);

        // AT_MOST lets the card take its own size, capped at the screen's width and height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(imgWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(imgHeight, View.MeasureSpec.AT_MOST);
        mFootView.measure(widthSpec, heightSpec);
        // A detached view has no size until laid out; without this the drawing cache would be
        // empty.
        mFootView.layout(0, 0, mFootView.getMeasuredWidth(), mFootView.getMeasuredHeight());

        mFootView.buildDrawingCache();
        final Bitmap bitmap = mFootView.getDrawingCache();
        if (bitmap != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fixed file name, so each card overwrites the previous one in the TFileUtils
                    // image directory.
                    String filePath = TFileUtils.getImage() + File.separator + "we_chat_friend_share.jpg";
                    File file = new File(filePath);

                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument of 90 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        Log.i("tour", "图片生成完成");
                        if (mShareLoadListener != null) {
                            mShareLoadListener.generateSuccess();
                        }
                    } catch (FileNotFoundException e) {
                        if (mShareLoadListener != null) {
                            mShareLoadListener.generateFail();
                        }
                        e.printStackTrace();
                    } finally {
                        // The stream is flushed and closed whether or not writing succeeded;
                        // errors while closing are only logged.
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * May be left null, since every callback site checks for null; callbacks arrive on background
     * threads.
     */
    public void setShareLoadListener(ShareLoadListener shareLoadListener) {
        this.mShareLoadListener = shareLoadListener;
    }

    /**
     * Joins key=value pairs with '&'; each string value is percent-encoded with Uri.encode and
     * type is appended as a plain number. E.g. title "a b" becomes "title=a%20b". subtitle is sent
     * under the key subtitle1 and schemaUrl under schemeurl.
     */
    public static String getCarFriendUrl(String objid, int type, String title, String subtitle,
                                         String coverImg, String jumpUrl, String schemaUrl) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("objid=" + Uri.encode(objid));
        stringBuffer.append("&type=" + type);
        stringBuffer.append("&title=" + Uri.encode(title));
        stringBuffer.append("&subtitle1=" + Uri.encode(subtitle));
        // A null or empty cover is replaced by a fixed default cover address before encoding.
        coverImg = TextUtils.isEmpty(coverImg) ? "https://img.example/share/default_cover.png" : coverImg;
        stringBuffer.append("&coverimg=" + Uri.encode(coverImg));
        stringBuffer.append("&jumpurl=" + Uri.encode(jumpUrl));
        stringBuffer.append("&schemeurl=" + Uri.encode(schemaUrl));
        return stringBuffer.toString();
    }

    /**
     * generateSuccess fires after the image file is written. generateFail fires on timeout, an
     * exception, a missing card view or a file that cannot be opened.
     */
    public interface ShareLoadListener {
        void generateSuccess();

        void generateFail();
    }
}
