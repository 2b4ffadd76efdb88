/*
 * Shows a travel note's pictures in a full-screen swipeable pager. A background thread reads a
 * JSON image list from the shared-preferences cache, and a main-thread Handler then builds the
 * pages, the caption and the counters. Like and reply counts are fetched for a window of up to 21
 * images around the current page and cached by image URL in mNumMap. Page selection and single
 * taps drive refreshNum, setText and changeTitleAndBottomBarState, which keep the counters,
 * caption and bars matched to the current page. Like, comment and share actions act on the image
 * at the pager's current item.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TPictureNumEntity;
import com.calbedor.plugin.tour.servant.TGetPictureCommentNumServant;
import com.calbedor.plugin.tour.servant.TPictureLikeServant;
import com.calbedor.plugin.tour.util.MatchExpressionUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TBigImagePager;
import com.calbedor.plugin.tour.view.TSendCommentPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 游记大图
 */
public class TDetailPicturesActivity extends BaseFragmentActivity implements View.OnClickListener {
     /**
      * Message code the loader thread sends once strImage has been read; the Handler then runs
      * initData before getCommentNum.
      */
     private static final int HANDLER_IMAGE_DATA_SUCC = 1001;
     private static final String TAG = "TDetailPicturesActivity";
     /**
      * Request code for the picture comment list; its result only reaches onActivityResult, which
      * passes it to the share drawer.
      */
     private final int REQUEST_CODE = 1;
     private String travelid;
     private String mAppId;
     private int userId;
     /**
      * Starting page from the intent; initData shifts it down for each null entry removed before
      * it, so it keeps pointing at the same picture.
      */
     private int currentIndex;
     private View titleLayout;
     private TextView indexTv;
     private TextView imageSize;
     private ImageView mArrow;
     private TextView contentTv;
     private ScrollView scl_content;
     private View mLayer;
     private LinearLayout mDetailBottomLayout;
     private FrameLayout mContentLayout;
     /**
      * True when the current image has a title or content to show; changeTitleAndBottomBarState
      * toggles the caption area only while this is true.
      */
     private boolean isShow = true;
     private RelativeLayout mBottomLayout;
     private TextView mSendComment;
     private TextView mCommentNum;
     private TextView mLikeNum;
     private ImageView mComment;
     private ImageView mLike;
     private ImageView mShare;
     private TBigImagePager viewPager;
     /**
      * Parsed image list; after initData it holds no null entries and its indexes equal pager
      * positions, which every images.get(viewPager.getCurrentItem()) call relies on.
      */
     private ArrayList<TImageEntity> images;
     /**
      * Like and reply counts keyed by raw image URL. It is created only in getCommentNum when
      * travelid is non-empty; otherwise it stays null and refreshNum does nothing.
      */
     private Map<String, TPictureNumEntity> mNumMap;
     private AHShareDrawer mShareDrawer;
     private TGetPictureCommentNumServant mTGetPictureCommentNumServant;
     private TPictureLikeServant mTPictureLikeServant;
     private TSendCommentPop sendCommentPop;
     private MatchExpressionUtils matchExpressionUtils;
     /**
      * Pager pages, one per image, in the same order as images.
      */
     private ArrayList<PictureEntity> datas;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Turns off the inherited open animation and the system transition, so the pager appears
          // at once.
          defaultAnimationEnable = false;
          activityAnimationStyle = 0;
          overridePendingTransition(0, 0);
          setContentView(R.layout.activity_detail_big_pictures);
          // The extras must be read before initView, because initView hides the bottom bar when
          // travelid is empty.
          travelid = getIntent().getStringExtra("travelid");
          mAppId = getIntent().getStringExtra("app_id");
          userId = getIntent().getIntExtra(TConstant.USER_ID, 0);
          currentIndex = getIntent().getIntExtra("position", 0);
          // initView must run before getImageData, because the Handler's initData fills the views
          // found here.
          initView();
          getImageData();
          //埋点
          detailPicturesPVParams();

     }

     @Override
     public void onResume() {
          super.onResume();
          if (mShareDrawer != null) {
               mShareDrawer.onResume();
          }
     }

     @Override
     protected void onPause() {
          super.onPause();
          if (mShareDrawer != null) {
               mShareDrawer.onPause();
          }
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          // Only the most recently started request of each kind is held in these fields, so only
          // those are cancelled here.
          if (mTGetPictureCommentNumServant != null) {
               mTGetPictureCommentNumServant.cancel();
          }
          if (mTPictureLikeServant != null) {
               mTPictureLikeServant.cancel();
          }
          if (mShareDrawer != null) {
               mShareDrawer.onDestroy();
          }
     }

     @Override
     public void onNewIntent(Intent intent) {
          // Only the share drawer receives the new intent; the extras read in onCreate are not
          // read again.
          if (mShareDrawer != null) {
               mShareDrawer.onNewIntent(intent);
          }
     }

     @Override
     public void onConfigurationChanged(Configuration newConfig) {
          super.onConfigurationChanged(newConfig);
          // Rebuilds an open comment popup for the new configuration. The typed text is read
          // before dismiss. showSendCommentPop then replaces sendCommentPop with a fresh popup,
          // and the text is put back into it.
          if (sendCommentPop != null && sendCommentPop.isShowing()) {
               String content = sendCommentPop.getContent();
               sendCommentPop.dismiss();
               showSendCommentPop();
               if (!TextUtils.isEmpty(content)) {
                    sendCommentPop.setContent(content);
               }
          }
     }

     public void onSkinChangedFragmentActivity() {

     }

     public void initView() {
          titleLayout = findViewById(R.id.title_layout);
          ImageButton mBack = (ImageButton) findViewById(R.id.back_btn);
          if (mBack != null) {
               mBack.setOnClickListener(this);
          }
          indexTv = (TextView) findViewById(R.id.index_tv);
          imageSize = (TextView) findViewById(R.id.image_size);
          mArrow = (ImageView) findViewById(R.id.detail_picture_arrow);
          contentTv = (TextView) findViewById(R.id.content_tv);
          scl_content = (ScrollView) findViewById(R.id.scl_content);
          mLayer = findViewById(R.id.content_tv_layer);
          mDetailBottomLayout = (LinearLayout) findViewById(R.id.detail_picture_bottom_layout);
          mContentLayout = (FrameLayout) findViewById(R.id.content_tv_layout);

          mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
          // With no travel id there is nothing to like or comment on, and getCommentNum also skips
          // its request in this case.
          if (TextUtils.isEmpty(travelid)) {
               mBottomLayout.setVisibility(View.GONE);
          }
          mSendComment = (TextView) findViewById(R.id.picture_send_comment);
          mSendComment.setOnClickListener(this);
          mCommentNum = (TextView) findViewById(R.id.comment_num);
          mLikeNum = (TextView) findViewById(R.id.like_num);
          mLikeNum.setOnClickListener(this);
          mComment = (ImageView) findViewById(R.id.picture_comment_btn);
          mComment.setOnClickListener(this);
          mLike = (ImageView) findViewById(R.id.picture_like_btn);
          mLike.setOnClickListener(this);
          mShare = (ImageView) findViewById(R.id.picture_share_btn);
          mShare.setOnClickListener(this);

          viewPager = (TBigImagePager) findViewById(R.id.vp_pager);
          // Keeps one neighbouring page on each side loaded.
          viewPager.setOffscreenPageLimit(1);
          viewPager.setBackgroundColor(getResources().getColor(R.color.color_1b1b1b));
          // A single tap on a picture shows or hides the title bar and the caption together.
          viewPager.setOnSingleTapListener(new TBigImagePager.onSingleTapListener() {
               @Override
               public void onSingleTap() {
                    changeTitleAndBottomBarState();
               }
          });
          viewPager.setOnAHPageChangeListener(new TBigImagePager.OnAHPageChangeListener() {
               @Override
               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               }

               // refreshNum either redraws from the cache or starts a fetch for the new page.
               // setText then updates the index and the caption.
               @Override
               public void onPageSelected(int position) {
                    //编辑赞和评论信息
                    refreshNum();
                    setText(position);
               }

               @Override
               public void onPageScrollStateChanged(int state) {
               }
          });

          mShareDrawer = (AHShareDrawer) findViewById(R.id.share_drawer);
     }

     private void getImageData() {
          // The cache read runs off the main thread. strImage is written here and read only after
          // the message reaches the Handler, so views are touched only on the main thread.
          new Thread(new Runnable() {
               @Override
               public void run() {
                    strImage = TSPCacheUtils.getStringValue(TDetailPicturesActivity.this, "large_picture_data");
                    mHandler.sendEmptyMessage(HANDLER_IMAGE_DATA_SUCC);
               }
          }).start();
     }

     private String strImage;
     /**
      * The Handler is created while the activity is constructed, so it posts to the main thread's
      * looper. Returning false leaves the message unconsumed, and Handler's own handleMessage also
      * runs.
      */
     private Handler mHandler = new Handler(new Handler.Callback() {
          @Override
          public boolean handleMessage(Message msg) {
               switch (msg.what) {
                    case HANDLER_IMAGE_DATA_SUCC:
                         initData();
                         getCommentNum();
                         break;
                    default:
                         break;
               }
               return false;
          }
     });

     private void initData() {
          // A missing or empty cache value leaves images null, which becomes an empty list below,
          // and the pager gets no pages.
          if (!TextUtils.isEmpty(strImage)) {
               Gson gson = new Gson();
               images = gson.fromJson(strImage, new TypeToken<ArrayList<TImageEntity>>() {
               }.getType());
          }
          if (images == null) {
               images = new ArrayList<>();
          }
          // Null entries are dropped so pager positions match images indexes.
          for (int i = images.size() - 1; i >= 0; i--) {
               if (images.get(i) == null) {
                    images.remove(i);
                    if (i < currentIndex) {
                         currentIndex--;
                    }
               }
          }
          matchExpressionUtils = new MatchExpressionUtils(this);
          datas = new ArrayList<>();
          for (TImageEntity img : images) {
               if (img != null) {
                    PictureEntity t = new PictureEntity();
                    // Pages load a formatted URL. The count cache and the comment and like
                    // requests use the raw getUrl value instead.
                    t.setBigImageUrl(TImageUrlUtils.formatImageUrl(720, img.getUrl(), 1));
                    datas.add(t);
               }
          }
          viewPager.setData(datas);
          // 设置图片数量
          imageSize.setText("/" + images.size());
          // An out-of-range start index leaves the pager on its default page; setText has the same
          // range check and then sets no caption.
          if (datas.size() > currentIndex) {
               viewPager.setCurrentItem(currentIndex);
          }
          setText(currentIndex);
     }

     /**
      * 获取赞和评论信息
      */
     private void getCommentNum() {
          if (!TextUtils.isEmpty(travelid)) {
               if (mNumMap == null) {
                    mNumMap = new HashMap<>();
               }
               // Reads the pager's current item, so on first load this must come after initData's
               // setCurrentItem.
               int position = viewPager.getCurrentItem();
               //拼接评论赞接口的图片链接，当前图前后各最多10个，不够的以实际为准
               StringBuffer urls = new StringBuffer();
               // Walks back from the current page to at most 10 earlier pages, stopping at 0. Only
               // the first URL, the current page's, has no leading comma. Example: position 3 of
               // 30 gives u3,u2,u1,u0, and the loop below adds u4 through u13.
               for (int i = position; i >= 0 && i >= (position - 10); i--) {
                    if (images.size() > i) {
                         if (i != position) {
                              urls.append(",");
                         }
                         urls.append(images.get(i).getUrl());
                    }
               }

               if (position < images.size() - 1) {
                    // Adds up to 10 later pages. The outer check skips this when the current page
                    // is the last one.
                    for (int i = position + 1; i < images.size() && i <= (position + 10); i++) {
                         if (images.size() > i) {
                              urls.append(",");
                              urls.append(images.get(i).getUrl());
                         }
                    }
               }
               // Each call creates a new servant and replaces the field, so onDestroy cancels only
               // the latest one.
               mTGetPictureCommentNumServant = new TGetPictureCommentNumServant(this, urls.toString());
               mTGetPictureCommentNumServant.requestData(new ResponseListener<List<TPictureNumEntity>>() {
                    @Override
                    public void onReceiveData(List<TPictureNumEntity> entity, EDataFrom dataFrom, Object tag) {
                         // Results are merged into the cache by getImage(). That value has to
                         // equal the image's raw getUrl for refreshNum and the click handlers to
                         // find it.
                         if (entity != null) {
                              for (int i = 0; i < entity.size(); i++) {
                                   TPictureNumEntity model = entity.get(i);
                                   if (model != null) {
                                        mNumMap.put(model.getImage(), model);
                                   }
                              }
                              // The current page is read again because the user may have swiped
                              // while the request ran. The refresh runs only when that page is now
                              // cached; otherwise refreshNum would start yet another request for a
                              // URL the server did not return.
                              int current = viewPager.getCurrentItem();
                              if (current < images.size() && mNumMap.containsKey(images.get(current).getUrl())) {
                                   refreshNum();
                              }
                         }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                         super.onFailure(error, tag);
                    }
               });
          }
     }

     private void refreshNum() {
          if (mNumMap != null) {
               // The lookup uses the raw URL of the pager's current page, the same key
               // getCommentNum stores under.
               TImageEntity imageEntity = images.get(viewPager.getCurrentItem());
               if (imageEntity != null) {
                    if (mNumMap.containsKey(imageEntity.getUrl())) {
                         //如果map中已经存了该图片的赞，评论信息，直接修改。
                         TPictureNumEntity model = mNumMap.get(imageEntity.getUrl());
                         if (model != null) {
                              // A zero count hides its number label, leaving only the icon.
                              if (model.getLikeTotal() == 0) {
                                   mLikeNum.setVisibility(View.GONE);
                              } else {
                                   mLikeNum.setVisibility(View.VISIBLE);
                              }
                              if (model.getReplyTotal() == 0) {
                                   mCommentNum.setVisibility(View.GONE);
                              } else {
                                   mCommentNum.setVisibility(View.VISIBLE);
                              }
                              // The like icon's selected state shows whether the user already
                              // liked this picture, where 1 means liked.
                              if (model.getIsLike() == 1) {
                                   mLike.setSelected(true);
                              } else {
                                   mLike.setSelected(false);
                              }
                              mLikeNum.setText(TDataParseUtils.parseString(model.getLikeTotal()));
                              mCommentNum.setText(TDataParseUtils.parseString(model.getReplyTotal()));
                         }
                    } else {
                         //如果map中不存在该图片的赞评论信息，发请求并刷新。
                         mLikeNum.setVisibility(View.GONE);
                         // A cache miss fetches the window around the current page. When the reply
                         // includes this page, its callback calls refreshNum again, which then
                         // takes the cache-hit branch.
                         mCommentNum.setVisibility(View.GONE);
                         getCommentNum();
                    }
               }
          }
     }

     /**
      * 设置标题和正文
      */
     private void setText(int position) {
          // The title is preferred over the content. If both are empty, isShow is cleared and the
          // caption area is hidden.
          if (images != null && images.size() > position) {
               // Positions are 0-based and the label is 1-based, so position 0 shows "1".
               indexTv.setText(TDataParseUtils.parseString(position + 1));
               if (!TextUtils.isEmpty(images.get(position).getTitle())) {
                    setContent(images.get(position).getTitle());
               } else if (!TextUtils.isEmpty(images.get(position).getContent())) {
                    setContent(images.get(position).getContent());
               } else {
                    isShow = false;
                    mContentLayout.setVisibility(View.GONE);
               }
          }
     }

     private void setContent(String text){
          isShow = true;
          // The caption area is shown only while the title bar is visible, so a page change does
          // not bring back a caption the user hid with a tap.
          if (titleLayout.getVisibility() == View.VISIBLE) {
               mContentLayout.setVisibility(View.VISIBLE);
          } else {
               mContentLayout.setVisibility(View.GONE);
          }
          contentTv.setText(text);
          matchExpressionUtils.matchExpression(contentTv);
          // Posted so that line count and height are read after the new text is laid out. A count
          // of 0 means no layout yet, and nothing is changed.
          contentTv.post(new Runnable() {
               @Override
               public void run() {
                    //正文超过3行加渐变色
                    int line = contentTv.getLineCount();
                    if (line == 0) {
                         return;
                    }
                    int count;
                    if (line > 3) {
                         mLayer.setVisibility(View.VISIBLE);
                         count = 3;
                    } else {
                         mLayer.setVisibility(View.GONE);
                         count = contentTv.getLineCount();
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scl_content.getLayoutParams();
                    // The scroll area is sized to whole lines, capped at 3. Example: 5 lines at
                    // 250 px total gives 50 × 3 = 150 px with the fade layer shown, while 2 lines
                    // at 100 px gives 50 × 2 = 100 px with no fade.
                    layoutParams.height = (contentTv.getHeight() / line) * count;
                    scl_content.setLayoutParams(layoutParams);
               }
          });
     }

     @Override
     public void onClick(View v) {
          switch (v.getId()) {
               case R.id.back_btn:
                    finish();
                    break;
               // The comment popup opens only for a logged-in user and only once this image's
               // counts are cached. Users who are not logged in are sent to the login plugin.
               case R.id.picture_send_comment:
                    TPVUtil.travelPicmodeCommentButtonClick();
                    if (UserHelper.isLogin()) {
                         TImageEntity imageEntity = images.get(viewPager.getCurrentItem());
                         if (imageEntity != null) {
                              if (mNumMap.containsKey(imageEntity.getUrl())) {
                                   showSendCommentPop();
                              }
                         }
                    } else {
                         TPluginUtils.launchLoginPlugin(TDetailPicturesActivity.this);
                    }
                    break;
               case R.id.picture_share_btn:
                    TPVUtil.travelPicmodeShareClick();
                    showSharePop();
                    break;
               case R.id.picture_like_btn:
                    TPVUtil.travelPicmodePraiseClick();
                    if (UserHelper.isLogin()) {
                         TImageEntity imageEntity = images.get(viewPager.getCurrentItem());
                         if (imageEntity != null && mNumMap != null) {
                              if (mNumMap.containsKey(imageEntity.getUrl())) {
                                   TPictureNumEntity model = mNumMap.get(imageEntity.getUrl());
                                   // A like is counted only once: the count and icon are updated
                                   // locally before the request, and isLike becomes 1, so further
                                   // taps do nothing.
                                   if (model.getIsLike() == 0) {
                                        model.setLikeTotal(model.getLikeTotal() + 1);
                                        model.setIsLike(1);
                                        if (!mLikeNum.isShown()) {
                                             mLikeNum.setVisibility(View.VISIBLE);
                                        }
                                        mLike.setSelected(true);
                                        mLikeNum.setText(TDataParseUtils.parseString(model.getLikeTotal()));
                                        like();
                                   }
                              }
                         }
                    } else {
                         TPluginUtils.launchLoginPlugin(TDetailPicturesActivity.this);
                    }
                    break;
               case R.id.picture_comment_btn:
                    TPVUtil.travelPicmodeCommentNumberClick();
                    // Opens the comment list for the current picture, passing the note, app and
                    // user ids and the picture's raw URL.
                    Intent in = new Intent(this, TDetailPictureCommentActivity.class);
                    in.putExtra("travelid", travelid);
                    in.putExtra("app_id", mAppId);
                    in.putExtra(TConstant.USER_ID, userId);
                    in.putExtra("img_url", images.get(viewPager.getCurrentItem()).getUrl());
                    startActivityForResult(in,REQUEST_CODE);
                    break;
          }
     }

     private void showSharePop() {
          TImageEntity imageEntity = images.get(viewPager.getCurrentItem());
          if (imageEntity != null && !TextUtils.isEmpty(imageEntity.getUrl())) {
               String imgUrl = imageEntity.getUrl();
               // Only the current picture's URL is filled in; the other share fields are left
               // empty.
               final ShareInfoBean shareInfoBean = new ShareInfoBean("", "", "", imgUrl);
               shareInfoBean.setType(2);
               mShareDrawer.setShareInfo(shareInfoBean, null, null);
               mShareDrawer.openDrawer();
          }
     }

     /**
      * 喜欢图片
      */
     private void like() {
          if (images.get(viewPager.getCurrentItem()) != null) {
               mTPictureLikeServant = new TPictureLikeServant(this, images.get(viewPager.getCurrentItem()).getUrl());
               // Neither callback changes the count or selected state already set in onClick.
               mTPictureLikeServant.requestData(new ResponseListener<Boolean>() {
                    @Override
                    public void onReceiveData(Boolean entity, EDataFrom dataFrom, Object tag) {
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                         super.onFailure(error, tag);
                         if (error.errorcode == -100) {
                              //未登录
                              new TDialogUtils(TDetailPicturesActivity.this).showLoginDialog();
                         }
                    }
               });
          }
     }

     /**
      * 发表评论
      */
     private void showSendCommentPop() {
          if (images.get(viewPager.getCurrentItem()) != null) {
               // A new popup is built on each call and kept in sendCommentPop, which
               // onConfigurationChanged reads.
               sendCommentPop = new TSendCommentPop(this);
               sendCommentPop.setHint(getString(R.string.text_send_comment));
               sendCommentPop.setType(4, images.get(viewPager.getCurrentItem()).getUrl(), mAppId);
               sendCommentPop.setSendCommentPopOnclickListener(new TSendCommentPop.SendCommentPopOnclickListener() {
                    @Override
                    public void popDismiss() {
                    }

                    @Override
                    public void sendCommentResult(TCommentEntity.ResultBean.CommentlistBean model, boolean sucess) {
                         // The reply count goes up for the image the comment belongs to, found by
                         // the returned URL. Then the counter is redrawn for the page now showing,
                         // which may be a different image if the user swiped.
                         if (sucess) {
                              if (model != null && mNumMap != null && mNumMap.containsKey(model.getImageUrl())) {
                                   TPictureNumEntity numModel = mNumMap.get(model.getImageUrl());
                                   numModel.setReplyTotal(numModel.getReplyTotal() + 1);
                              }

                              if (images.get(viewPager.getCurrentItem()) != null) {
                                   String url = images.get(viewPager.getCurrentItem()).getUrl();
                                   if (mNumMap.containsKey(url)) {
                                        TPictureNumEntity numModel = mNumMap.get(url);
                                        if (numModel.getReplyTotal() == 0) {
                                             mCommentNum.setVisibility(View.GONE);
                                        } else {
                                             mCommentNum.setVisibility(View.VISIBLE);
                                             mCommentNum.setText(TDataParseUtils.parseString(numModel.getReplyTotal()));
                                        }
                                   }

                              }
                              AHToastUtil.makeText(TDetailPicturesActivity.this, 1, getString(R.string.text_comment_success), 0).show();
                         } else {
                              AHToastUtil.makeText(TDetailPicturesActivity.this, 2, getString(R.string.text_comment_fail), 0).show();
                         }
                    }
               });
               // The popup is anchored to the pager.
               sendCommentPop.show(viewPager, travelid, "0");
          }
     }

     /**
      * @desc 隐藏或展示标题
      */
     public void changeTitleAndBottomBarState() {
          // Hides or shows the title bar, switches the arrow icon to match, and moves the caption
          // with the bar only when the page has text.
          if (titleLayout.getVisibility() == View.VISIBLE) {
               titleLayout.setVisibility(View.GONE);
               titleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.t_drop_up_channel));
               mArrow.setBackgroundResource(R.drawable.icon_arrow_up_hollow_white);
               if (isShow) {
                    mContentLayout.setVisibility(View.GONE);
                    mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.t_drop_down_menu));
               }
          } else {
               titleLayout.setVisibility(View.VISIBLE);
               titleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.t_drop_down_channel));
               mArrow.setBackgroundResource(R.drawable.icon_arrow_down_hollow_white);
               if (isShow) {
                    mContentLayout.setVisibility(View.VISIBLE);
                    mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.t_drop_up_menu));
               }
          }
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Results are passed only to the share drawer. The comment list's result under
          // REQUEST_CODE gets no other handling here.
          if (mShareDrawer != null) {
               mShareDrawer.onActivityResult(this, requestCode, resultCode, data);
          }
     }

     /***********************************************************************************
      *                                   埋点区                                        *
      ***********************************************************************************
      */
     private void detailPicturesPVParams() {
          // Runs at the end of onCreate, after travelid is read. It stores the user and travel ids
          // in the inherited mBaseParams and sets the page-view label.
          TourismUmsParams params = new TourismUmsParams();
          params.put("userid", UmsAnalytics.getUserId() + "", 1);
          params.put("objectid", travelid, 2);
          mBaseParams = params;
          setPvLabel("travel_info_read_pic_mode");
     }

}
