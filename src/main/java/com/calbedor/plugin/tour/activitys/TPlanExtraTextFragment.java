/*
 * Provides the free-text page, index 0, of the plan extra-info pager. From the day count in its
 * arguments it builds a multi-day template, shows it as the hint, and copies it into the field
 * when the field first gains focus while empty. The host reads the typed text back through
 * getContent.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.view.TScrollViewPager;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * <dl>Description:方案Activity的文字描述页</dl>
 */
public class TPlanExtraTextFragment extends BaseFragment {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private View rootView;
    private EditText et_content;
    /**
     * Null when the day count is zero or negative; setting a null hint leaves the field without a
     * hint.
     */
    private String hintText;
    private int dayCount;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TPlanExtraTextFragment.java", TPlanExtraTextFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TPlanExtraTextFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 30);
    }

    // body of onCreateView, run through the UI injector's around advice
    static final View onCreateView_aroundBody0(TPlanExtraTextFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.rootView = inflater.inflate(R.layout.fragment_plan_extra_text, null, false);
        return ajc$this.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, or this line throws. A missing key yields 0, so no
        // template is built.
        dayCount = getArguments().getInt(TConstant.KEY_DAY_COUNT);
        if (dayCount > 0) {
            StringBuilder sb = new StringBuilder();
            // Each entry formats text_plan_hint with the day number i + 1 passed through
            // TNumberFormatUtils.toChinese. Three blank-line separators go between entries and
            // none after the last. For dayCount 3 that gives entry, separator, entry, separator,
            // entry.
            for (int i = 0; i < dayCount; i++) {
                String tmp = String.format(getActivity().getResources().getString(R.string.text_plan_hint),
                        TNumberFormatUtils.toChinese(i + 1));
                sb.append(tmp);
                if (i != dayCount - 1) {
                    sb.append("\n\n\n");
                }
            }
            hintText = sb.toString();
        }
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_content.setHint(hintText);
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fills in the template only when focus arrives with an empty field, so text the
                // user typed is never overwritten. Clearing the field and refocusing restores the
                // template.
                if (hasFocus && TextUtils.isEmpty(et_content.getText().toString())) {
                    et_content.setText(hintText);
                }
            }
        });

        if (getActivity() != null && getActivity() instanceof TPlanExtraInfoActivity) {
            TScrollViewPager viewPager = ((TPlanExtraInfoActivity) getActivity()).getVp_content();
            if (viewPager != null) {
                viewPager.setViewForPosition(rootView, 0);
            }
        }
    }

    /**
     * Returns null before the view is created; afterwards it returns the raw text, which may still
     * be the untouched template.
     */
    public String getContent() {
        String content = null;
        if (et_content != null) {
            content = et_content.getText().toString();
        }
        return content;
    }

    static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            View ret = TPlanExtraTextFragment.onCreateView_aroundBody0((TPlanExtraTextFragment) state[0],
                    (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
            return ret;
        }
    }
}
