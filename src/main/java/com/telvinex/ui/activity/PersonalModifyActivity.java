/*
 * Lets the user edit one profile field: nickname, signature or sex, chosen by the integer type
 * extra given to start. initView binds the views and initData shows the matching input and titles.
 * The right title button (nickname, signature) or a sex option click then posts a
 * PersonalModifyApi request through EasyHttp. Each path stores the submitted text in value first;
 * when the server answers true, the callback returns value with RESULT_OK and finishes, and
 * start's result lambda passes it to the ResultListener. Sex clicks go through a single-click
 * guard that drops a repeat of the same click within the annotated interval.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.R;
import com.telvinex.aop.SingleClickAspect;
import com.telvinex.http.api.PersonalModifyApi;
import com.telvinex.http.model.HttpData;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;
import com.hjq.base.BaseActivity;
import com.telvinex.util.StringUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import java.lang.annotation.Annotation;

import app.ui.listener.PersonalModifyCallbacks;

public final class PersonalModifyActivity extends AppBaseActivity {

    /**
     * type selects the edited field in initData; value carries the saved text back to start's
     * result handler.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_VALUE = "value";

    /**
     * Outcome of start: onResult gets the saved value on RESULT_OK, and onCancel gets any other
     * result code that still carries an intent.
     */
    public interface ResultListener {

        /**
         * 结果回调
         */
        void onResult(String data);

        /**
         * 取消回调
         */
        default void onCancel() {
            PersonalModifyCallbacks.ignore(this);
        }
    }

    /**
     * 启动这个Activity
     */
    public static void start(BaseActivity activity, int type, PersonalModifyActivity.ResultListener listener) {
        Intent intent = new Intent(activity, PersonalModifyActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, (resultCode, data) -> {

            // A result with a null intent reaches neither callback. On Android, a plain back press
            // returns RESULT_CANCELED with no data, so it is silent here.
            if (listener == null || data == null) {
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                listener.onResult(data.getStringExtra(KEY_VALUE));
            } else {
                listener.onCancel();
            }
        });
    }

    private EditText nickEditText;
    private EditText signEditText;
    private LinearLayout sexLayout;
    private TextView maleText;
    private TextView femaleText;

    /**
     * 1 nickname, 2 signature, 3 sex; any other value makes initData reveal no input, and
     * onRightClick then sends nothing.
     */
    private int type;
    /**
     * Last value sent to the server. It is set before each request so that getValue and the
     * success callbacks read exactly what was submitted.
     */
    private String value = "";

    /**
     * Describes the onClick execution. It is built once in the static initializer and reused for
     * every click's JoinPoint.
     */
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalModifyActivity.java", PersonalModifyActivity.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.telvinex.ui.activity.PersonalModifyActivity", "android.view.View", "view", "", "void"), 132);
    }

    private static Annotation onClickAnnotation;

    @SingleClick
    @Override
    public void onClick(View view) {
        // Any Throwable from the guard or the handler is rethrown unchecked through sneakyThrow,
        // because onClick cannot declare checked exceptions.
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = PersonalModifyActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }

            handleSingleClick(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Woven SingleClick advice: ignores a repeated click on the same method within the annotated interval
    private static final void handleSingleClick(PersonalModifyActivity personalModifyActivity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick annotation) {
        Signature signature = proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();

        // The tag is class, method and arguments, e.g.
        // com.telvinex.ui.activity.PersonalModifyActivity.onClick(<view toString>). A male click
        // and a female click therefore yield different tags and are not treated as repeats of each
        // other.
        StringBuilder tag = new StringBuilder(StringUtils.concat(className, ".", methodName));
        tag.append("(");
        Object[] args = proceedingJoinPoint.getArgs();

        for (int i = 0; i < args.length; ++i) {
            Object o = args[i];
            if (i == 0) {
                tag.append(o);
            } else {
                tag.append(", ").append(o);
            }
        }
        tag.append(")");

        String tagString = tag.toString();
        // Example: with value() 500 and the last accepted click 300 ms ago, 300 < 500, so an
        // identical tag drops this click. At 600 ms, or with another tag, the click proceeds.
        long currentTimeMillis = System.currentTimeMillis();
        long time = currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect);
        if (time < annotation.value()) {
            String lastTag = SingleClickAspect.ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect);
            if (tagString.equals(lastTag)) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", annotation.value(), tagString);
                return;
            }
        }

        // Time and tag are saved only for accepted clicks, so a burst is measured from the last
        // click that went through. This state lives in the shared aspect instance, not in the
        // activity.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(aspect, tagString);
        handleClick(personalModifyActivity, view, proceedingJoinPoint);

    }

    private static final void handleClick(PersonalModifyActivity personalModifyActivity, View view, JoinPoint joinPoint) {

        // Views are matched by identity; any other view does nothing here.
        if (view == personalModifyActivity.maleText) {

            // Male is sent as "0" and female as "1"; value is stored first because the callbacks
            // return it via getValue.
            personalModifyActivity.value = "0";

            EasyHttp.post(personalModifyActivity)
                    .api(new PersonalModifyApi().setSex(personalModifyActivity.value))
                    .request(new MaleSexCallback(personalModifyActivity, personalModifyActivity));

        }else if(view == personalModifyActivity.femaleText) {

            personalModifyActivity.value = "1";

            EasyHttp.post(personalModifyActivity)
                    .api(new PersonalModifyApi().setSex(personalModifyActivity.value))
                    .request(new FemaleSexCallback(personalModifyActivity, personalModifyActivity));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_modify_activity;
    }

    @Override
    public void initView() {
        nickEditText = findViewById(R.id.et_personal_modify_nick);
        signEditText = findViewById(R.id.et_personal_modify_sign);
        sexLayout = findViewById(R.id.ll_personal_modify_sex);
        maleText = findViewById(R.id.tv_personal_modify_sex_male);
        femaleText = findViewById(R.id.tv_personal_modify_sex_female);
        // Only the two sex options get click listeners; nickname and signature are submitted from
        // onRightClick instead.
        setOnClickListener(maleText, femaleText);


    }

    @Override
    public void initData() {
        // Sex mode clears the right title, because saving happens on the option click rather than
        // through the right button.
        type = getInt(KEY_TYPE);
        if (1 == type) {
            setTitle("昵称");
            setRightTitle("保存");
            nickEditText.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            setTitle("个性签名");
            setRightTitle("提交");
            signEditText.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            setTitle("性别");
            setRightTitle("");
            sexLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRightClick(View view) {

        if (1 == type) {
            // Nickname is trimmed and refused with a toast when empty. For example, "  " trims to
            // "" and no request is sent.
            if (null == nickEditText.getText() || TextUtils.isEmpty(nickEditText.getText().toString().trim())) {
                toast("请输入昵称");
                return;
            }
            value = nickEditText.getText().toString().trim();
            EasyHttp.post(this)
                    .api(new PersonalModifyApi().setUserName(value))
                    .request(new HttpCallback<HttpData<Boolean>>(this) {
                        @Override
                        public void onSucceed(HttpData<Boolean> result) {

                            // Only a true data flag closes the screen; false keeps it open for
                            // another try.
                            if (result.getData()){

                                Intent intent = new Intent();
                                intent.putExtra(KEY_VALUE, getValue(PersonalModifyActivity.this));
                                PersonalModifyActivity.this.setResult(RESULT_OK, intent);
                                PersonalModifyActivity.this.finish();

                            }
                        }
                    });



        } else if (2 == type) {
            // Signature is sent untrimmed and may be empty; only a null Editable stops the
            // request.
            if (null == signEditText.getText()) {
                return;
            }
            value = signEditText.getText().toString();
            EasyHttp.post(this)
                    .api(new PersonalModifyApi().setSign(value))
                    .request(new HttpCallback<HttpData<Boolean>>(this) {
                        @Override
                        public void onSucceed(HttpData<Boolean> result) {
                            if (result.getData()){

                                Intent intent = new Intent();
                                intent.putExtra(KEY_VALUE, getValue(PersonalModifyActivity.this));
                                PersonalModifyActivity.this.setResult(RESULT_OK, intent);
                                PersonalModifyActivity.this.finish();

                            }
                        }
                    });
        }
    }

    /**
     * Static accessor so that the separate callback classes in this package can read the private
     * value field.
     */
    public static String getValue(PersonalModifyActivity personalModifyActivity) {
        return personalModifyActivity.value;
    }

    /**
     * The cast to the inferred unchecked type T lets Java rethrow any Throwable without a throws
     * clause. It never returns normally; the caller's throw only satisfies flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
