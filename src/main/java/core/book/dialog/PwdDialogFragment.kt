/*
 * Runs a four-digit answer-viewing password dialog that sets, confirms, checks or resets the
 * password, with an SMS-code path for resets. The integer type is the state. It selects what
 * showView paints, what the confirm button does and which field typed text goes into. The slide
 * animations expect type to be changed first and repaint when they end. Entered text goes to
 * PwdDialogVm through the three request helpers, and initLiveData handles the results. Sending the
 * SMS code calls the API directly, may open an image-captcha dialog and starts a 60-second resend
 * countdown. Outcomes reach callers through PasswordResultListener.
 */
package core.book.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.base.dialog.BaseDialogFragment
import com.brirafen.lib_net.model.DataState
import com.brirafen.lib_net.model.DataStatus
import com.brirafen.tools.extension.isPad
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalrorix.commonlib.dialog.JalrorixNiceDialog
import com.jalrorix.commonlib.model.LoginResult
import com.jalrorix.tools.GlideUtil
import com.jalrorix.tools.StringUtils
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.CommonLogger
import com.jalrorix.util.LogHelper
import com.jalrorix.util.NToast
import com.jalrorix.util.Utils
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder

import core.book.api.ApiPwdBook
import core.book.vm.PwdDialogVm

import diyi.book.R
import diyi.book.databinding.DialogEditPwdBinding

import app.book.helper.SeeAnswerHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import jalrorix.sdk.SDKController

class PwdDialogFragment : BaseDialogFragment<DialogEditPwdBinding>() {
    //type 1表示第一次设置密码  type 2表示确认密码 type 3表示每次查看密码  type4 表示输入验证码  type5 表示发送验证码确认
    private var type = 0

    /**
     * Receives onSuccess after a password is verified, reset or set, and onCancel2 from the close
     * button. In the verify and reset success paths, hiding the keyboard and dismiss run inside
     * mListener?.run, so they happen only when a listener is registered.
     */
    private var mListener: PasswordResultListener? = null

    /**
     * Holds the first entry in type 1 and the typed password in type 3. requestSetPwd and
     * requestGetPwd read it with !!, and confirm is enabled only once four characters arrive.
     * Typing in type 4 sets it to null, so a reset request started there carries the code alone.
     */
    private var passwordStr: String? = null
    /**
     * Second entry typed in type 2, compared against passwordStr before any set request is made.
     */
    private var againPasswordStr: String? = null
    /**
     * SMS code typed in type 4. It stays set afterwards, and a non-empty value is what sends a
     * confirmed new password down the reset request instead of the plain set request.
     */
    private var code: String? = null
    /**
     * Assigned only inside the delayed callback in initView, so hideSoftInput does nothing until
     * that callback has run.
     */
    private var imm: InputMethodManager? = null
    /**
     * Countdown subscription from startTimer. stopTimer disposes it and clears it to null.
     */
    private var timerSubscribe: Disposable? = null

    /**
     * Counts mismatches in type 2. On the second mismatch the flow returns to type 1 and the count
     * goes back to 0.
     */
    private var errorNum = 0  //输入密码连续错误次数

    private var bookId = ""  //书ID

    /**
     * Created in onViewCreated. Until then every pwdDialogVm?. call does nothing.
     */
    private var pwdDialogVm: PwdDialogVm? = null

    //图片验证码对话框
    private var imageDialog: BaseNiceDialog? = null

    /**
     * Builds a fresh fragment rather than configuring this one. The type and bookId put into the
     * arguments bundle are read back in initView.
     */
    fun newInstance(type: Int, bookId: String): PwdDialogFragment {
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putString("bookId", bookId)
        val pwdDialogFragment = PwdDialogFragment()
        pwdDialogFragment.setStyle(R.style.PwdDialogStyle, R.style.MyDialogStyle)

        pwdDialogFragment.arguments = bundle
        return pwdDialogFragment
    }

    /**
     * Sizes the window each time the dialog starts: centered, dimmed and 80% of screen width, so a
     * 1080 px wide screen gives 864 px. The transparent background lets the layout's own shape
     * show.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false) //点击外部不可取消
        dialog?.window?.run {
            val windowParams = attributes
            windowParams.gravity = Gravity.CENTER      //设置dialog 在布局中的位置
            // The !! throws if the fragment has no context at this point.
            val displayMetrics = this@PwdDialogFragment.context!!.resources.displayMetrics
            windowParams.width = (displayMetrics.widthPixels * 0.8).toInt()        //宽度占屏幕宽度的80%
            setDimAmount(0.6f)
            attributes = windowParams
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }


    /**
     * The ViewModel must exist before initLiveData attaches observers, and the observers are in
     * place before initView can trigger any request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pwdDialogVm = ViewModelProvider(this).get(PwdDialogVm::class.java)
        initLiveData()
        initView()
    }

    /**
     * Registers one observer per ViewModel request. Each reads a retcode from the JsonObject on
     * SUCCESS, shows a toast on ERROR and ignores every other status. The fragment is the
     * lifecycle owner.
     */
    private fun initLiveData() {
        //验证 查看答案密码
        pwdDialogVm?.verifyAnswerPasswordStateLiveData?.observe(this, Observer {
            when (it.status) {
                DataStatus.SUCCESS -> {
                    val json = it.data as JsonObject?
                    //请求成功
                    if (json != null && json.has("retcode")) {
                        val retcode = json.get("retcode").asString
                        if ("SUCC" == retcode) {
                            //密码正确
                            val isSuccess = json.get("data").asJsonObject.get("result").asBoolean
                            if (isSuccess) {
                                //保存查看答案时间 用户ID + bookId + 查看答案时间
                                SeeAnswerHelper.saveSeeAnswerTime(SDKController.getInstance().getUserId(), bookId);
                                mListener?.run {
                                    onSuccess()
                                    hideSoftInput()
                                    dismiss()
                                }
                            } else {
                                //密码错误
                                binding?.inputPwd?.clear()
                                NToast.show(activity, "密码错误")
                            }
                        } else {
                            //密码错误
                            binding?.inputPwd?.clear()
                            NToast.show(activity, "密码错误")
                        }
                    } else {
                        NToast.show(activity, "请求服务器异常或失败，请稍后重试！")
                    }
                }

                DataStatus.ERROR -> {
                    //请求失败
                    it.error?.printStackTrace()
                    NToast.show(activity, "请求服务器异常或失败，请稍后重试！")
                }

                else -> {

                }
            }

        })

        //重置 查看答案密码 获取验证码
        pwdDialogVm?.resetAnswerPasswordStateLiveData?.observe(this, Observer {
            // The reset request serves two steps. Called from type 4 it carries only the code, and
            // success moves the flow to type 1 to choose a new password. Called from type 2 after
            // confirmation it carries both code and password, and success finishes the dialog.
            when (it.status) {
                DataStatus.SUCCESS -> {
                    val json = it.data as JsonObject?
                    //请求成功
                    if (dialog != null) {
                        if (json != null && json.has("retcode")) {
                            val retcode = json.get("retcode").asString
                            if ("SUCC" == retcode) {
                                //判断是否需要再次设置密码
                                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(passwordStr)) {
                                    //验证码和密码都存在则完成
                                    mListener?.run {
                                        onSuccess()
                                        hideSoftInput()
                                        dismiss()
                                    }
                                } else {
                                    //需要重新设置密码
                                    stopTimer()
                                    // Switches to password setup without an animation, and stops
                                    // the resend countdown, which is no longer shown.
                                    type = 1
                                    showView(type)
                                }
                            } else {
                                binding?.inputPwd?.clear()
                                // Uses the server message when one is present, otherwise a fixed
                                // text.
                                val ele: JsonElement? = json.get("message")
                                ele?.run {
                                    NToast.show(activity, this.asString)
                                } ?: NToast.show(activity, "验证码输入错误, 请重新尝试")
                            }
                        } else {
                            //验证码错误
                            binding?.inputPwd?.clear()
                            NToast.show(activity, "验证码失效或验证码输入错误！")
                        }
                    }
                }

                DataStatus.ERROR -> {
                    //请求失败
                    it.error?.printStackTrace()
                    if (dialog != null) {
                        binding?.inputPwd?.clear()
                        NToast.show(activity, "验证码失效或验证码输入错误！")
                    }
                }

                else -> {

                }
            }

        })

        //设置 查看答案密码
        pwdDialogVm?.setAnswerPasswordStateLiveData?.observe(this, Observer {
            when (it.status) {
                DataStatus.SUCCESS -> {
                    val json = it.data as JsonObject?
                    //请求成功
                    if (json != null && json.has("retcode")) {
                        val retcode = json.get("retcode").asString
                        if ("SUCC" == retcode) {
                            //设置密码成功, 1.标记已经设置过密码
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(SDKController.getInstance().getUserId() + "_isSetAnswerPwd", true).commit()
                            //保存查看答案时间 用户ID + bookId + 查看答案时间
                            SeeAnswerHelper.saveSeeAnswerTime(SDKController.getInstance().getUserId(), bookId);
                            //设置密码成功, 2.提示弹框
                            NToast.show(activity, "设置密码成功")
                            // Unlike the other success paths, hiding the keyboard and dismissing
                            // happen here whether or not a listener is registered.
                            mListener?.onSuccess()
                            hideSoftInput()
                            dismiss()//关闭弹框
                        } else {
                            //密码错误
                            binding?.inputPwd?.clear()
                            NToast.show(activity, json.get("message").asString)
                        }
                    } else {
                        NToast.show(activity, "请求服务器异常或失败，请稍后重试！")
                    }
                }

                DataStatus.ERROR -> {
                    //请求失败
                    it.error?.printStackTrace()
                    NToast.show(activity, "请求服务器异常或失败，请稍后重试！")
                }

                else -> {

                }
            }
        })
    }

    /**
     * Reads the arguments, shows the screen for the starting type and wires every control. A
     * missing type key defaults to 1. Confirm starts disabled until four characters are typed.
     */
    fun initView() {
        bookId = arguments?.getString("bookId", "") ?: ""
        type = arguments!!.getInt("type", 1)
        binding.btnConfirm.isEnabled = false
        binding.inputPwd.requestFocus()
        // The keyboard is requested 300 ms after focus is taken, and the manager is cached in imm
        // at that point for later hiding.
        binding.inputPwd.postDelayed({
            val mInputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (mInputMethodManager is InputMethodManager) {
                imm = mInputMethodManager
                mInputMethodManager.showSoftInput(binding?.inputPwd, InputMethodManager.SHOW_FORCED)
            }
        }, 300)
        showView(type)
        binding.inputPwd.setBoxRadius(16f)
        binding.ibClose.setOnClickListener {
            //隐藏软键盘
            hideSoftInput()
            dismiss()
            mListener?.onCancel2()
        }

        // Routes the typed text into the field for the current type. In type 4 reaching six
        // characters sends the code at once, because that screen has no confirm button.
        binding.inputPwd.setTextLenChangeListener { text: CharSequence?, len ->
            when (type) {
                1 -> {
                    passwordStr = text.toString()
                }
                2 -> {
                    againPasswordStr = text.toString()
                }
                3 -> {
                    passwordStr = text.toString()
                }
                4 -> {
                    code = text.toString()
                    if (len == 6) {
                        //输入验证码完成发送网络请求
                        passwordStr = null
                        requestSendVerifyCode()
                    }
                }
                else -> {
                }
            }
            CommonLogger.commonLogger("setTextLenChangeListener", "输入密码", "type:$type", "len:$len")
            // Confirm is enabled only at exactly four characters: three leaves it disabled, four
            // enables it. The six-box code screen keeps confirm hidden, so this does not affect
            // it.
            binding?.btnConfirm?.apply {
                if (len == 4) {
                    isEnabled = true
                    setBackgroundResource(R.drawable.bg_shape_green_corner)
                } else {
                    isEnabled = false
                    setBackgroundResource(R.drawable.bg_shape_half_green_corner)
                }

            }
        }
        // Dispatches on the current state. 1 moves to confirmation, 2 compares the entries and
        // submits, 5 requests an SMS code, and anything else, such as 3, verifies the password.
        binding.btnConfirm.setOnClickListener {
            CommonLogger.commonLogger("点击确认按钮", "type:$type")
            when (type) {
                1 -> {
                    type = 2
                    leftOutRightInAnimation()
                }
                2 -> {
                    //type = 2的时候确认密码, 判断输入的两次密码是否一致
                    if (passwordStr != againPasswordStr) {
                        NToast.show(activity, "两次密码输入不一致")
                        binding?.inputPwd?.clear()
                        errorNum++
                        if (errorNum == 2) {
                            type = 1
                            rightOutLeftInAnimation()
                            errorNum = 0
                        }
                        return@setOnClickListener
                    }
                    // An empty code means ordinary first-time setup. A code left from type 4 means
                    // a reset, so the code and the new password go together through the reset
                    // request.
                    if (TextUtils.isEmpty(code)) {
                        requestSetPwd()
                    } else {
                        //需要验证码设置密码
                        requestSendVerifyCode()
                    }


                }
                5 -> {
                    //发送验证码
                    getVerifyCode("")
                }
                else -> {
                    //验证密码
                    requestGetPwd()
                }
            }
        }
        //点击忘记密码
        binding.btnForgetPwd.setOnClickListener {
            type = 5
            leftOutRightInAnimation()
            CommonLogger.commonLogger("点击忘记密码")
        }
        //点击确认发送验证码
        binding.btnConfirmSendCode.setOnClickListener {
            getVerifyCode("")
            CommonLogger.commonLogger("点击确认发送验证码按钮")
        }
        //点击重新发送
        binding.btnSendCode.setOnClickListener {
            getVerifyCode("")
            CommonLogger.commonLogger("点击发送验证码按钮")
        }

    }

    /**
     * Must be called before the user can finish the flow, or the outcomes have nowhere to go.
     */
    fun setCallBackListener(listener: PasswordResultListener) {
        mListener = listener
    }

    //隐藏软键盘
    private fun hideSoftInput() {
        imm?.hideSoftInputFromWindow(binding?.inputPwd?.windowToken, 0)
    }

    /**
     * Sends only the password. It is used when no SMS code is involved.
     */
    private fun requestSetPwd() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["password"] = passwordStr!!
        pwdDialogVm?.setAnswerPasswordVM(paramsMap)
    }

    /**
     * Disposes any in-flight request so only the latest result reaches handleCaptchaResult. The
     * call runs on the io scheduler, and the result is handled on the main thread. The captcha key
     * is sent only when a non-empty value is passed in.
     */
    private fun getVerifyCode(imgcaptcha: String) {
        disposable?.run {
            if (!isDisposed) dispose()
        }
        val paramsMap = HashMap<String, Any>()
        if (imgcaptcha.isNotEmpty()) paramsMap["imgcaptcha"] = imgcaptcha
        disposable = ApiHandler.getBaseApi(ApiPwdBook::class.java).sendAnswerPasswordCode(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleCaptchaResult(it) }, {
                    it.printStackTrace()
                    NToast.show(activity, "请求服务器异常或失败，请稍后重试！")
                })
    }

    /**
     * Only the two image-captcha branches return early. Every other outcome, including a non-SUCC
     * retcode or the BREAK message, continues below: it moves type 5 to type 4, clears the input
     * and starts the countdown.
     */
    private fun handleCaptchaResult(result: LoginResult) {
        LogHelper.logMessage(null, 2, "handleResult: $result")
        if ("SUCC" != result.retcode) {
            NToast.show(activity, result.message)
        } else {
            if ("BREAK" == result.msg) {
                NToast.show(activity, "验证码错误或已过期，请重试")
            } else if ("IMGCAPTCHA_ERROR" == result.msg) {
                // NEED opens the captcha dialog without a toast. Any other value means the captcha
                // just submitted was rejected, so a toast is shown and a fresh dialog opens.
                // Returning skips the countdown.
                if ("NEED" == result.img_code) {//需要图形验证码
                    showImageCodeDialog()
                    return
                } else {
                    NToast.show(activity, "图片验证码输入错误")
                    showImageCodeDialog()
                    return
                }
            } else if ("SMS_IP_MAXTIMES" == result.msg) {
                NToast.show(activity, "操作已达上限，请联系客服")
            }
        }
        if (type == 5) {
            type = 4
            leftOutRightInAnimation()
        }
        binding?.inputPwd?.clear()
        startTimer()


    }

    /**
     * Closes any open captcha dialog first so only one exists at a time. Submit enables at four or
     * more characters. Submitting closes the dialog and calls getVerifyCode with the typed
     * captcha, whose result may reopen this dialog.
     */
    private fun showImageCodeDialog() {
        hideImageCodeDialog()
        val niceDialog = JalrorixNiceDialog.newInstance()
                .setLayoutId(R.layout.layout_login_image_dialog)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val edit = holder.getView<EditText?>(R.id.edit)
                        val btn1 = holder.getView<View>(R.id.btn1)
                        edit!!.requestFocus()
                        imageDialog?.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        edit.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable) {
                                btn1.isEnabled = s.length >= 4
                                btn1.background = if (btn1.isEnabled) ContextCompat.getDrawable(btn1.context, R.drawable.bg_dialog_btn_right)
                                else ContextCompat.getDrawable(btn1.context, R.drawable.bg_dialog_btn_disable)
                            }

                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                            }

                        })
                        val imageCode = holder.getView<ImageView>(R.id.image_code)
                        // The captcha image is loaded from a fixed path under the app's base URL.
                        val url = Utils.getBaseUrl(activity) + "/auth/check_codeimage/"
                        GlideUtil.loadWithResources(activity, url, 0, 0, true, 2, imageCode)
                        btn1.setOnClickListener {
                            val imgcode = edit.text.toString()
                            hideImageCodeDialog()
                            getVerifyCode(imgcode)

                        }
                        val btn2 = holder.getView<View>(R.id.btn2)
                        btn2.setOnClickListener {
                            hideImageCodeDialog()
                        }
                    }
                })
                .setOutCancel(false)
                .setWidth(resources.getInteger(R.integer.dialog_width))
                .setAnimStyle(R.style.DialogEnterExitAnimation)
        imageDialog = niceDialog.show(activity?.supportFragmentManager)
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after state has been
     * saved. Clearing the field lets showImageCodeDialog tell whether a dialog is open.
     */
    private fun hideImageCodeDialog() {
        imageDialog?.run {
            dismissAllowingStateLoss()
            imageDialog = null
        }
    }

    /**
     * Sends the typed password for checking. The result is handled by the verify observer in
     * initLiveData.
     */
    private fun requestGetPwd() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["password"] = passwordStr!!
        pwdDialogVm?.verifyAnswerPasswordVM(paramsMap!!)
    }

    /**
     * Adds each key only when its value is non-null. From type 4 it sends {code}, and from type 2
     * in a reset it sends {code, password}.
     */
    private fun requestSendVerifyCode() {
        val paramsMap = HashMap<String, Any>()
        code?.run {
            paramsMap["code"] = this
        }
        passwordStr?.run {
            paramsMap["password"] = this
        }
        pwdDialogVm?.resetAnswerPasswordVM(paramsMap!!)
    }

    /**
     * Paints the screen for the given state. Values outside 1 to 5 change nothing.
     */
    fun showView(type: Int) {
        when (type) {
            1 -> {
                CommonLogger.commonLogger("showView", "type:$type", "第一次设置密码")
                showType1()
            }
            2 -> {
                CommonLogger.commonLogger("showView", "type:$type", "确认密码")
                showType2()
            }
            3 -> {
                CommonLogger.commonLogger("showView", "type:$type", "每次查看密码")
                showType3()
            }
            4 -> {
                CommonLogger.commonLogger("showView", "type:$type", "忘记密码-输入验证码码")
                showType4()
            }
            5 -> {
                CommonLogger.commonLogger("showView", "type:$type", "发送验证码确认")
                showType5()
            }
        }
    }


    /**
     * Only this screen turns dot masking on, and showType4 turns it off. Types 2 and 3 keep
     * whatever the box last had.
     */
    fun showType1() {
        binding.inputPwd.setIsDot(true)
        binding.inputPwd.setBoxCount(4)
        binding.inputPwd.setBoxMarge(20f)
        if (context?.let { isPad(it) } == true) {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_166dp))
        } else {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_106dp))
        }
        binding.inputPwd.clear()
        binding.tvPwdTitleInfo.text = "设置查看答案密码"
        binding.btnConfirm.text = "确认"
        binding.tvPwdInfo.text = "四位数字访问密码，请家长设置，妥善保管"
        binding.btnForgetPwd.visibility = View.GONE
        binding.btnSendCode.visibility = View.GONE
        binding.btnConfirm.visibility = View.VISIBLE
    }

    /**
     * Same four-box layout as type 1, with the confirmation title. The box is cleared so the
     * second entry starts empty.
     */
    fun showType2() {
        binding.inputPwd.setBoxCount(4)
        binding.inputPwd.setBoxMarge(20f)
        if (context?.let { isPad(it) } == true) {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_166dp))
        } else {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_106dp))
        }
        binding.inputPwd.clear()
        binding.tvPwdTitleInfo.text = "确认密码"
        binding.btnConfirm.text = "确认"
        binding.tvPwdInfo.text = "四位数字访问密码，请家长设置，妥善保管"
        binding.btnForgetPwd.visibility = View.GONE
        binding.btnSendCode.visibility = View.GONE
        binding.btnConfirm.visibility = View.VISIBLE
    }

    /**
     * The only password screen that shows the forgot-password button, which leads into the SMS
     * reset path.
     */
    fun showType3() {
        binding.inputPwd.setBoxCount(4)
        binding.inputPwd.setBoxMarge(20f)
        if (context?.let { isPad(it) } == true) {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_166dp))
        } else {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_106dp))
        }
        binding.inputPwd.clear()
        binding.tvPwdTitleInfo.text = "输入查看答案密码"
        binding.btnConfirm.text = "进入家长模式"
        binding.tvPwdInfo.text = "四位数字访问密码"
        binding.btnForgetPwd.visibility = View.VISIBLE
        binding.btnConfirm.visibility = View.VISIBLE
        binding.btnSendCode.visibility = View.GONE
    }

    /**
     * Switches the box to six unmasked digits for the SMS code. The phone number is masked only
     * when it is longer than seven characters, so 12345678901 shows as 123****8901. Confirm is
     * hidden because typing the sixth digit submits the code.
     */
    fun showType4() {
        binding.inputPwd.requestFocus()
        binding.inputPwd.setIsDot(false)
        if (context?.let { isPad(it) } == true) {
            binding.inputPwd.setTextPaintSize(124f)
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_126dp))
        } else {
            binding.inputPwd.setHeight(resources.getDimensionPixelSize(R.dimen.dimen_76dp))
        }
        binding.inputPwd.visibility = View.VISIBLE
        binding.inputPwd.setBoxCount(6)
        binding.inputPwd.setBoxMarge(10f)
        binding.inputPwd.clear()
        binding.tvPwdTitleInfo.text = "输入短信验证码"
        var phone = AppPrefs.getUserPhone(context)
        if (StringUtils.isNotEmpty(phone) && phone.length > 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
        }
        binding.tvPwdInfo.text = "验证码已发送至+86 $phone"
        binding.btnConfirm.visibility = View.GONE
        binding.btnSendCode.visibility = View.INVISIBLE
        binding.tvVerifyPhone.visibility = View.GONE
        binding.btnForgetPwd.visibility = View.GONE
        binding.btnConfirmSendCode.visibility = View.GONE
    }

    /**
     * Hides the input box and shows the masked phone with a send button. An empty phone number is
     * replaced by a run of stars.
     */
    fun showType5() {
        binding.tvPwdTitleInfo.text = "请获取手机验证码"
        binding.tvPwdInfo.text = "需账号获取验证码后重置密码"
        var phone = AppPrefs.getUserPhone(context)
        phone = if (StringUtils.isNotEmpty(phone)) {
            phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
        } else {
            "***********"
        }
        binding.tvVerifyPhone.text = phone
        binding.inputPwd.visibility = View.GONE
        binding.btnConfirm.visibility = View.GONE
        binding.btnConfirmSendCode.visibility = View.VISIBLE
        binding.tvVerifyPhone.visibility = View.VISIBLE
        binding.btnSendCode.visibility = View.GONE
        binding.btnForgetPwd.visibility = View.GONE
    }

    /**
     * Slides the content in from the right, from 80% of screen width (864 px on a 1080 px screen)
     * to 0, over 450 ms. It repaints from the current type when it ends, so type must already hold
     * the new state.
     */
    private fun leftOutRightInAnimation() {
        val displayMetrics = this@PwdDialogFragment.context!!.resources.displayMetrics
        val itemViewX = (displayMetrics.widthPixels * 0.8).toFloat()
        val animator = ObjectAnimator.ofFloat(binding.contentView, "translationX", itemViewX, 0F)
        animator.duration = 450L
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showView(type)
            }
        })
    }

    /**
     * Moves the content out to the right and back to 0, then repaints from the current type.
     */
    private fun rightOutLeftInAnimation() {
        val displayMetrics = this@PwdDialogFragment.context!!.resources.displayMetrics
        val itemViewX = (displayMetrics.widthPixels * 0.8).toFloat()
        val animator = ObjectAnimator.ofFloat(binding.contentView, "translationX", 0F, itemViewX, 0F)
        animator.duration = 450L
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showView(type)
            }
        })
    }


    /**
     * Holds the in-flight send-code request from getVerifyCode. It is replaced on each call and
     * disposed in onDismiss.
     */
    private var disposable: Disposable? = null

    //开始倒计时
    private fun startTimer() {
        // Shows the resend button disabled, and disposes any running countdown so a restart does
        // not tick twice.
        binding.btnSendCode.visibility = View.VISIBLE
        binding.btnSendCode.isEnabled = false
        timerSubscribe?.run {
            if (!isDisposed) dispose()
        }
        // interval emits 0, 1, 2 and so on, the first one second after subscribing. Tick 0 shows
        // 60s and tick 59 shows 1s. Tick 60 re-enables the button and stops the timer, about 61
        // seconds after start.
        timerSubscribe = Observable.interval(1, TimeUnit.SECONDS)    // 延时1s执行这步
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong: Long? ->
                    if (dialog != null) {
                        if (aLong != null && aLong.toInt() == 60) {
                            binding.btnSendCode.text = "重新发送验证码"
                            binding.btnSendCode.isEnabled = true
                            binding.btnSendCode.setTextColor(Color.parseColor("#33CC66"))
                            stopTimer()
                        } else {
                            if (binding.btnSendCode.visibility != View.VISIBLE) {
                                binding.btnSendCode.visibility = View.VISIBLE
                            }
                            binding.btnSendCode.text = "${60 - aLong!!.toInt()}s后重新发送"
                            binding.btnSendCode.setTextColor(Color.parseColor("#333333"))
                        }
                    }
                }
    }

    /**
     * Stops the pending send-code request, the keyboard and the countdown when the dialog goes
     * away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposable?.dispose()
        hideSoftInput()
        stopTimer()
    }

    /**
     * Cancellation hides the keyboard and stops the countdown. The send-code request is stopped in
     * onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        hideSoftInput()
        stopTimer()

    }


    //停止定时
    fun stopTimer() {
        // The reference is cleared only when the subscription was still active.
        timerSubscribe?.run {
            if (!isDisposed) {
                dispose()
                timerSubscribe = null
            }
        }
    }

    /**
     * onSuccess marks a verified, reset or newly set password. onCancel2 is called only from the
     * close button.
     */
    interface PasswordResultListener {
        fun onSuccess()
        fun onCancel2()
    }
}
