/*
 * Lets the user change their password by entering the old and new one and posting both to API
 * "20033". The two fields follow the same pattern. A TextWatcher filters their input through
 * StringUtil.stringPassword and keeps the submit button enabled only while both trimmed fields are
 * non-empty. Each field's delete icon shows only while that field has focus and text, and focus
 * listeners keep that rule in step. Eye icons switch each field between plain and password input.
 * Submitting disables the button until getDataSuccess, getDataError or getDataFinish enables it
 * again, and the success paths hide the keyboard and close the activity.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * Description:修改密码
 */
public class ChagePasswordActivity extends BaseActivity{
  private EditText edOldEdit, edNewEdit;

  private ImageView ivOldDelete, ivOldShow, ivNewDelete, ivNewShow;

  /**
   * A true flag means the field shows plain text; the new field starts true to match
   * initilizeViewAndData, while the old field starts false.
   */
  private boolean isOldFlag = false, isNewFlag = true;
  private TextView tvEnterChangerPassword;

  @Override
  protected void onRestart() {
    super.onRestart();
    // Coming back to the activity puts the focus on the old-password field again.
    edOldEdit.requestFocus();
  }

  @Override
  protected void findView() {
    setContentView(R.layout.activity_changerpassword);
    ivOldDelete = (ImageView) findViewById(R.id.iv_olddeletepassword);
    ivOldShow = (ImageView) findViewById(R.id.iv_oldpasswordflag);

    ivNewDelete = (ImageView) findViewById(R.id.iv_newdeletepassword);
    ivNewShow = (ImageView) findViewById(R.id.iv_newpasswordflag);

    tvEnterChangerPassword = (TextView) findViewById(R.id.tv_enterpassword);
    edOldEdit = (EditText) findViewById(R.id.et_oldpassword);
    edNewEdit = (EditText) findViewById(R.id.et_newpassword);

  }

  @Override
  protected String getTitleName() {
    return "个人→修改密码";
  }

  @Override
  public int setBackgroundColor() {
    return R.color._00000000;
  }

  @Override
  protected void initilizeViewAndData() {
    // Starts the new password as visible plain text with the display icon, matching isNewFlag's
    // initial true.
    edNewEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    ivNewShow.setImageResource(R.drawable.password_display);
  }

  @Override
  protected void setOnListener() {
    edOldEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        String inputStr = edOldEdit.getEditableText().toString();
        // The delete icon is visible only when the field has focus and non-empty text, so losing
        // focus hides it even if text remains.
        ivOldDelete.setVisibility(inputStr.length() == 0 || !hasFocus ? View.GONE : View.VISIBLE);
      }
    });

    edNewEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        String inputStr = edNewEdit.getEditableText().toString();
        ivNewDelete.setVisibility(inputStr.length() == 0 || !hasFocus ? View.GONE : View.VISIBLE);
      }
    });


    ivOldShow.setOnClickListener(this);
    ivNewShow.setOnClickListener(this);

    ivOldDelete.setOnClickListener(this);
    ivNewDelete.setOnClickListener(this);

    edOldEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s1 = edOldEdit.getText().toString();
        // The field is rewritten only when the filter changed the text, with the cursor moved to
        // the end; setText re-enters this watcher, and the equality check stops a further write
        // once the filter returns the text unchanged.
        String newValue = StringUtil.stringPassword(s1.toString());
        if(!s1.equals(newValue)) {
          edOldEdit.setText(newValue);
          edOldEdit.setSelection(newValue.length());
        }
        // Submit depends on both fields, so each watcher checks both; whitespace-only input counts
        // as empty, for example "  " keeps the button disabled.
        if (edOldEdit.getEditableText().toString().trim().length() == 0 || edNewEdit.getEditableText().toString().trim().length() == 0) {
          tvEnterChangerPassword.setEnabled(false);
        } else {
          tvEnterChangerPassword.setEnabled(true);
        }
        // Same visibility rule as the focus listener, evaluated again on every edit.
        if (edOldEdit.getEditableText().toString().trim().length() == 0 || !edOldEdit.isFocused()) {
          ivOldDelete.setVisibility(View.GONE);
        } else {
          ivOldDelete.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });


    edNewEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s1 = edNewEdit.getText().toString();
        // Applies the same filtering and cursor handling as the old-password watcher.
        String newValue = StringUtil.stringPassword(s1.toString());
        if(!s1.equals(newValue)) {
          edNewEdit.setText(newValue);
          edNewEdit.setSelection(newValue.length());
        }
        if (edOldEdit.getEditableText().toString().trim().length() == 0 || edNewEdit.getEditableText().toString().trim().length() == 0) {
          tvEnterChangerPassword.setEnabled(false);

        } else {
          tvEnterChangerPassword.setEnabled(true);
        }
        if (edNewEdit.getEditableText().toString().trim().length() == 0 || !edNewEdit.isFocused()) {
          ivNewDelete.setVisibility(View.GONE);
        } else {
          ivNewDelete.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    tvEnterChangerPassword.setOnClickListener(this);
  }

  @Override
  public void onClick_Child(View v) {
    switch (v.getId()) {
      case R.id.tv_enterpassword:
        String oldPwdStr = edOldEdit.getEditableText().toString().trim();
        String newPwdStr = edNewEdit.getEditableText().toString().trim();
        // Checks the trimmed values again here so that a click never posts an empty password,
        // whatever the button state.
        if (oldPwdStr.length() == 0 || newPwdStr.length() == 0) {
          ToastUtils.makeTextAndShow("密码不能为空!");
          return;
        }
        // Disabled so that the request cannot be sent again while it is pending; each result
        // callback enables it again.
        tvEnterChangerPassword.setEnabled(false);

        HashMap<String,String> map=new HashMap<>();
        map.put("oldpass",oldPwdStr);
        // The trimmed strings are sent, so leading and trailing spaces typed by the user are not
        // part of either password.
        map.put("newpass", newPwdStr);
        postData("20033", map, true);
        break;
      case R.id.iv_newpasswordflag:
        isNewFlag = !isNewFlag;
        // When the flag is true the field uses plain TYPE_CLASS_TEXT with the display icon; when
        // false it uses the password variation with the dismiss icon.
        edNewEdit.setInputType(isNewFlag ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ivNewShow.setImageResource(isNewFlag ? R.drawable.password_display : R.drawable.password_dismiss);

        break;
      case R.id.iv_olddeletepassword:
        // Clearing the field fires the watcher, which disables submit and hides this delete icon.
        edOldEdit.setText("");
        break;
      case R.id.iv_newdeletepassword:
        edNewEdit.setText("");
        break;
      case R.id.iv_oldpasswordflag:
        isOldFlag = !isOldFlag;
        edOldEdit.setInputType(isOldFlag ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ivOldShow.setImageResource(isOldFlag ? R.drawable.password_display : R.drawable.password_dismiss);
        break;
    }
  }

  @Override
  protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {
    // The button is enabled again before the toast, hiding the keyboard and closing the activity.
    tvEnterChangerPassword.setEnabled(true);
    ToastUtils.makeTextAndShow("修改成功");
    Tools.hideSoftKeyboard(this);
    finish();
  }

  @Override
  protected void getDataError(String apiID, String resultStr, String params) throws Exception {
    tvEnterChangerPassword.setEnabled(true);
    // Shows the server's result text as the message and leaves the activity open so the user can
    // correct the input and retry.
    ToastUtils.makeTextAndShow(resultStr);
  }

  @Override
  protected void getDataFinish(String apiID, String params) throws Exception {
    // Runs the same steps as getDataSuccess: enable the button, show the success toast, hide the
    // keyboard and close.
    tvEnterChangerPassword.setEnabled(true);
    ToastUtils.makeTextAndShow("修改成功");
    Tools.hideSoftKeyboard(this);
    finish();
  }
}
