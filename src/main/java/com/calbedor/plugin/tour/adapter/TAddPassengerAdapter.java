/*
 * Builds the whole passenger form in code and keeps it in two-way sync with the mData list.
 * Binding writes item values into the fields. Field edits and clicks write back into the same item
 * objects before PassengerCallback is told. The class of each item picks one of four holders, so
 * the order of items in the list is the order of the form. The owner changes the form through the
 * add, delete and update methods, which edit the list in place and refresh the RecyclerView.
 */
package com.calbedor.plugin.tour.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TDeleteEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestInfoEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestNameEntity;

import java.util.ArrayList;

/**
 * Form of the add/modify passenger screen. The row kind follows the item's class: the names
 * (TOrderGuestNameEntity), one row per ID document (TCredentialEntity), the "add more ID" text
 * (String), birthday, sex and mobile (TOrderGuestInfoEntity) and the delete button
 * (TDeleteEntity). Edits are written into the items and reported through PassengerCallback.
 */
public class TAddPassengerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NAME = 0;
    private static final int TYPE_CREDENTIAL = 1;
    private static final int TYPE_ADD_ID = 2;
    private static final int TYPE_INFO = 3;
    private static final int TYPE_DELETE = 4;
    /**
     * Stored into the info entity by the sex buttons, and compared with its sex to colour them.
     */
    private static final String SEX_MALE = "男";
    private static final String SEX_FEMALE = "女";

    private Activity mActivity;
    private PassengerCallback mCallback;
    /**
     * A shared list: changes made here are seen by whoever passed it to updateData, and theirs are
     * seen here.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();

    public TAddPassengerAdapter(Activity activity, PassengerCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * The list is kept by reference; the add/delete methods below change it in place.
     */
    public void updateData(ArrayList<Object> data) {
        mData = data != null ? data : new ArrayList<Object>();
        notifyDataSetChanged();
    }

    /**
     * Adds a document row after the last one.
     */
    public void addID(TCredentialEntity credentialEntity) {
        // Inserts after the last document or name row. For [name, document, add-ID text, info,
        // delete] the index becomes 2; with neither kind present the row goes first.
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof TCredentialEntity || mData.get(i) instanceof TOrderGuestNameEntity) {
                index = i + 1;
            }
        }
        mData.add(index, credentialEntity);
        notifyDataSetChanged();
    }

    public void deleteID(TCredentialEntity credentialEntity) {
        // remove matches by equals and takes out only the first match. Nothing is refreshed when
        // the entity was not in the list.
        if (mData.remove(credentialEntity)) {
            notifyDataSetChanged();
        }
    }

    public void updateCredential(TCredentialEntity credentialEntity) {
        // Only that one row is redrawn, so the entity must be the object already in the list or
        // one equal to it.
        int index = mData.indexOf(credentialEntity);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Shows the "add more ID" row again, after the document rows.
     */
    public void addAddIDView() {
        // Only one add-ID row may exist, and any String item counts as it.
        for (Object item : mData) {
            if (item instanceof String) {
                return;
            }
        }
        int index = 0;
        // Same position rule as addID, so the add row sits just below the last document.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof TCredentialEntity || mData.get(i) instanceof TOrderGuestNameEntity) {
                index = i + 1;
            }
        }
        mData.add(index, mActivity.getString(R.string.text_add_more_id));
        notifyDataSetChanged();
    }

    public void deleteAddIDView() {
        for (int i = 0; i < mData.size(); i++) {
            // The first String found is the add-ID row, and removal stops there.
            if (mData.get(i) instanceof String) {
                mData.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void updateInfo(TOrderGuestInfoEntity infoEntity) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof TOrderGuestInfoEntity) {
                // The new object replaces the first info item, so later form edits go into it.
                // Without an info item the call does nothing.
                mData.set(i, infoEntity);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof TOrderGuestNameEntity) {
            return TYPE_NAME;
        } else if (item instanceof TCredentialEntity) {
            return TYPE_CREDENTIAL;
        } else if (item instanceof TOrderGuestInfoEntity) {
            return TYPE_INFO;
        } else if (item instanceof TDeleteEntity) {
            return TYPE_DELETE;
        }
        // Any other class, the add-ID String included, gets the button row type.
        return TYPE_ADD_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NAME:
                return new NameViewHolder(newSection());
            case TYPE_CREDENTIAL:
                return new CredentialViewHolder(newSection());
            case TYPE_INFO:
                return new InfoViewHolder(newSection());
            case TYPE_DELETE:
                return new ButtonViewHolder(newButton(R.color.color_f76442));
            // The default covers TYPE_ADD_ID with blue text, while the delete button above uses
            // red.
            default:
                return new ButtonViewHolder(newButton(R.color.color_3c78ff));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mData.get(position);
        // The holder's class selects the cast, so the item at a position must have the class that
        // produced the holder's view type.
        if (holder instanceof NameViewHolder) {
            ((NameViewHolder) holder).bind((TOrderGuestNameEntity) item);
        } else if (holder instanceof CredentialViewHolder) {
            ((CredentialViewHolder) holder).bind((TCredentialEntity) item);
        } else if (holder instanceof InfoViewHolder) {
            ((InfoViewHolder) holder).bind((TOrderGuestInfoEntity) item);
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).bind(item);
        }
    }

    private int dp(float value) {
        return ScreenUtils.dpToPxInt(mActivity, value);
    }

    private int color(int colorRes) {
        return mActivity.getResources().getColor(colorRes);
    }

    private LinearLayout newSection() {
        LinearLayout section = new LinearLayout(mActivity);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setBackgroundColor(color(R.color.color_ffffff));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 10dp gap above each white section.
        params.topMargin = dp(10);
        section.setLayoutParams(params);
        return section;
    }

    private TextView newButton(int colorRes) {
        TextView button = newText(colorRes);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(color(R.color.color_ffffff));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        params.topMargin = dp(10);
        button.setLayoutParams(params);
        return button;
    }

    private TextView newText(int colorRes) {
        TextView textView = new TextView(mActivity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(color(colorRes));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Adds a 50dp line with a label on the left and the given field filling the rest.
     */
    private <V extends TextView> V addLine(LinearLayout section, String label, V field) {
        LinearLayout line = new LinearLayout(mActivity);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setPadding(dp(15), 0, dp(15), 0);
        TextView labelView = newText(R.color.color_7e8da6);
        labelView.setText(label);
        line.addView(labelView, new LinearLayout.LayoutParams(dp(90), ViewGroup.LayoutParams.MATCH_PARENT));
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        field.setTextColor(color(R.color.color_111e36));
        field.setHintTextColor(color(R.color.color_c5cad4));
        field.setGravity(Gravity.CENTER_VERTICAL);
        // Clearing the background removes the EditText underline, so fields look like the plain
        // text lines.
        field.setBackground(null);
        field.setSingleLine(true);
        // Weight 1 with width 0 lets the field take all the width left after the 90dp label.
        line.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        section.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return field;
    }

    private EditText addEditLine(LinearLayout section, String label, String hint, TextWatcher watcher) {
        EditText editText = addLine(section, label, new EditText(mActivity));
        editText.setHint(hint);
        editText.setPadding(0, 0, 0, 0);
        editText.addTextChangedListener(watcher);
        return editText;
    }

    private String getIDName(int idType) {
        // Types 2 to 7 have their own names. Any other value, 1 included, shows the identity card
        // name.
        switch (idType) {
            case 2:
                return mActivity.getString(R.string.text_passport);
            case 3:
                return mActivity.getString(R.string.text_taiwan_compatriots);
            case 4:
                return mActivity.getString(R.string.text_hometown_card);
            case 5:
                return mActivity.getString(R.string.text_military_card);
            case 6:
                return mActivity.getString(R.string.text_hk_macao_card);
            case 7:
                return mActivity.getString(R.string.text_other_card);
            default:
                return mActivity.getString(R.string.text_identity_card);
        }
    }

    /**
     * TextWatcher that ignores the changes made while a row is being bound.
     */
    private abstract static class FieldWatcher implements TextWatcher {
        /**
         * Set only by setField around its setText, which calls the watcher synchronously.
         */
        boolean isBinding;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isBinding) {
                onChanged(s.toString());
            }
        }

        abstract void onChanged(String text);
    }

    private static void setField(TextView field, FieldWatcher watcher, String text) {
        // Without the flag, binding a recycled holder would call onChanged. That would write the
        // fields' text, partly still from the previous item, into the new entity and report it as
        // a user edit.
        watcher.isBinding = true;
        field.setText(text);
        watcher.isBinding = false;
    }

    private class NameViewHolder extends RecyclerView.ViewHolder {
        private TOrderGuestNameEntity mEntity;
        private final FieldWatcher mWatcher;
        private final EditText edit_chn_name;
        private final EditText edit_eng_last_name;
        private final EditText edit_eng_first_name;

        NameViewHolder(LinearLayout section) {
            super(section);
            // One watcher serves all three name fields and always copies all three, so an edit in
            // any field saves the full name.
            mWatcher = new FieldWatcher() {
                @Override
                void onChanged(String text) {
                    if (mEntity == null) {
                        return;
                    }
                    mEntity.setChnName(edit_chn_name.getText().toString().trim());
                    mEntity.setEngLastName(edit_eng_last_name.getText().toString().trim());
                    mEntity.setEngFirstName(edit_eng_first_name.getText().toString().trim());
                    if (mCallback != null) {
                        mCallback.onNameChange(mEntity);
                    }
                }
            };
            edit_chn_name = addEditLine(section, "中文姓名", mActivity.getString(R.string.text_ch_name_tips), mWatcher);
            edit_eng_last_name = addEditLine(section, "英文姓", "请输入英文姓", mWatcher);
            edit_eng_first_name = addEditLine(section, "英文名", "请输入英文名", mWatcher);
        }

        void bind(TOrderGuestNameEntity entity) {
            // Set before the fields, so that later edits go to this item.
            mEntity = entity;
            setField(edit_chn_name, mWatcher, entity.getChnName());
            setField(edit_eng_last_name, mWatcher, entity.getEngLastName());
            setField(edit_eng_first_name, mWatcher, entity.getEngFirstName());
        }
    }

    private class CredentialViewHolder extends RecyclerView.ViewHolder {
        private TCredentialEntity mEntity;
        private final FieldWatcher mWatcher;
        private final TextView txt_type;
        private final EditText edit_number;
        private final TextView txt_valid_date;
        private final View line_valid_date;

        CredentialViewHolder(LinearLayout section) {
            super(section);
            txt_type = addLine(section, "证件类型", new TextView(mActivity));
            // The delete text is added to the type line after the field, whose weight 1 pushes it
            // to the right end.
            TextView txt_delete = newText(R.color.color_f76442);
            txt_delete.setText(R.string.text_delete);
            ((ViewGroup) txt_type.getParent()).addView(txt_delete,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against clicks that come before the first bind.
                    if (mCallback != null && mEntity != null) {
                        mCallback.onDeleteIDClick(mEntity);
                    }
                }
            });
            mWatcher = new FieldWatcher() {
                @Override
                void onChanged(String text) {
                    if (mEntity == null) {
                        return;
                    }
                    mEntity.setCredentialNumber(text.trim());
                    if (mCallback != null) {
                        mCallback.onIDChange(mEntity);
                    }
                }
            };
            edit_number = addEditLine(section, "证件号码", mActivity.getString(R.string.text_card_num_tips), mWatcher);
            txt_valid_date = addLine(section, "有效期至", new TextView(mActivity));
            txt_valid_date.setHint("请选择有效期");
            // The whole date line is kept so that bind can hide it, label included.
            line_valid_date = (View) txt_valid_date.getParent();
            txt_valid_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null && mEntity != null) {
                        mCallback.onSelectValidDate(mEntity);
                    }
                }
            });
        }

        void bind(TCredentialEntity entity) {
            mEntity = entity;
            txt_type.setText(getIDName(entity.getCredentialType()));
            setField(edit_number, mWatcher, entity.getCredentialNumber());
            // Type 1 gets capital letters on the keyboard; other documents get plain text.
            edit_number.setInputType(entity.getCredentialType() == 1 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    : InputType.TYPE_CLASS_TEXT);
            // An identity card needs no validity date; other documents do.
            line_valid_date.setVisibility(entity.getCredentialType() == 1 ? View.GONE : View.VISIBLE);
            // Set without setField because this TextView has no watcher; the date is picked
            // through onSelectValidDate.
            txt_valid_date.setText(entity.getValidDate());
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private TOrderGuestInfoEntity mEntity;
        private final FieldWatcher mWatcher;
        private final TextView txt_birthday;
        private final TextView txt_male;
        private final TextView txt_female;
        private final EditText edit_mobile;

        InfoViewHolder(LinearLayout section) {
            super(section);
            txt_birthday = addLine(section, "出生日期", new TextView(mActivity));
            txt_birthday.setHint(R.string.text_birthday_tips);
            // The callback carries no entity. A new birthday can be shown by passing the updated
            // entity to updateInfo.
            txt_birthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onSelectBirthday();
                    }
                }
            });
            txt_male = addLine(section, "性别", new TextView(mActivity));
            txt_male.setText(SEX_MALE);
            // Placed in the sex line with the same weight as the male text, so the two share the
            // width equally.
            txt_female = newText(R.color.color_111e36);
            txt_female.setText(SEX_FEMALE);
            ((ViewGroup) txt_male.getParent()).addView(txt_female,
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View.OnClickListener sexListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEntity == null) {
                        return;
                    }
                    // The clicked view decides the value by identity: the male text gives SEX_MALE
                    // and anything else gives SEX_FEMALE.
                    mEntity.setSex(v == txt_male ? SEX_MALE : SEX_FEMALE);
                    // Recolours at once, without waiting for a rebind.
                    showSex();
                    if (mCallback != null) {
                        mCallback.onInfoChange(mEntity);
                    }
                }
            };
            txt_male.setOnClickListener(sexListener);
            txt_female.setOnClickListener(sexListener);
            mWatcher = new FieldWatcher() {
                @Override
                void onChanged(String text) {
                    if (mEntity == null) {
                        return;
                    }
                    mEntity.setMobile(text.trim());
                    if (mCallback != null) {
                        mCallback.onInfoChange(mEntity);
                    }
                }
            };
            edit_mobile = addEditLine(section, "手机号", mActivity.getString(R.string.text_phone_error_hint), mWatcher);
            // Set after addEditLine, replacing the single-line text input with a phone keypad.
            edit_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        void bind(TOrderGuestInfoEntity entity) {
            mEntity = entity;
            txt_birthday.setText(entity.getBirthday());
            setField(edit_mobile, mWatcher, entity.getMobile());
            showSex();
        }

        private void showSex() {
            String sex = mEntity != null ? mEntity.getSex() : null;
            // Blue marks the stored sex; a null or other value leaves both grey.
            txt_male.setTextColor(color(TextUtils.equals(sex, SEX_MALE) ? R.color.color_3c78ff : R.color.color_c5cad4));
            txt_female.setTextColor(color(TextUtils.equals(sex, SEX_FEMALE) ? R.color.color_3c78ff : R.color.color_c5cad4));
        }
    }

    /**
     * The "add more ID" row and the delete row.
     */
    private class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Object mItem;

        ButtonViewHolder(TextView button) {
            super(button);
            button.setOnClickListener(this);
        }

        void bind(Object item) {
            // The item is kept for onClick. A String is shown as it is, and anything else gets the
            // delete string.
            mItem = item;
            ((TextView) itemView).setText(item instanceof String ? (String) item : mActivity.getString(R.string.text_delete));
        }

        @Override
        public void onClick(View v) {
            if (mCallback == null) {
                return;
            }
            // A TDeleteEntity means the delete row; any other item is the add-ID row.
            if (mItem instanceof TDeleteEntity) {
                mCallback.onDeleteClick();
            } else {
                mCallback.onAddIDClick();
            }
        }
    }

    /**
     * Implemented by the screen that owns the form. Each change method gets the item already
     * updated with the new value.
     */
    public interface PassengerCallback {
        void onNameChange(TOrderGuestNameEntity nameEntity);

        void onIDChange(TCredentialEntity credentialEntity);

        void onDeleteIDClick(TCredentialEntity credentialEntity);

        void onSelectValidDate(TCredentialEntity credentialEntity);

        void onAddIDClick();

        void onSelectBirthday();

        void onInfoChange(TOrderGuestInfoEntity infoEntity);

        void onDeleteClick();
    }
}
