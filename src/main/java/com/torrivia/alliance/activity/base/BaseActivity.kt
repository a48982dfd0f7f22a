/*
 * Gives every screen a shared base: it builds the content view with an optional title bar, makes a
 * per-screen NoHttp request queue, and sends signed JSON requests whose replies are sorted into
 * overridable handlers. onCreate runs the hooks in a fixed order: otherNeed first, then the layout
 * and view binding, then queue and UUID creation, and last initView or IOC injection. Subclasses
 * call dealWithData with a request and body, and override the three dealWithData handler overloads
 * to receive the unwrapped "data" field. The title-bar views are cached in fields by
 * addBaseTitleBar, and the show/hide helpers reuse them. onDestroy cancels and stops the queue,
 * and sets isDestroy so late callbacks can tell the screen is gone.
 */
package com.torrivia.alliance.activity.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.content.res.AppCompatResources
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.android.pc.ioc.inject.InjectLayer
import com.android.pc.util.Handler_Inject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.torrivia.alliance.R
import com.torrivia.alliance.activity.login.LoginActivity
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity
import com.torrivia.alliance.application.AppManager
import com.torrivia.alliance.utils.DialogUtils
import com.torrivia.alliance.utils.LogUtil
import com.torrivia.alliance.utils.MD5Utils
import com.torrivia.alliance.utils.MySimpleResponseListener
import com.torrivia.alliance.utils.SharePreferenceUtils
import com.torrivia.alliance.utils.ToastUtil
import com.torrivia.alliance.view.CustomDialog
import com.torrivia.alliance.view.GlideRoundImage
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.RequestQueue
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.nohttp.rest.RestRequest

import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Created in onCreate, so it is null before that and is stopped in onDestroy; request and
     * dealWithData rely on it being set.
     */
    internal var mRequestQueue: RequestQueue? = null
    protected var isDestroy: Boolean = false
    private var mTitle_left: LinearLayout? = null
    private var mTitle_left_img: ImageView? = null
    private var mTitle_right: LinearLayout? = null
    private var mTitle_right_img: ImageView? = null
    private var mTitle_right_text: TextView? = null
    private var mTitle_txt: TextView? = null
    internal var isImmersive = false
    /**
     * One random value per activity instance, assigned in onCreate; getUploadReqParms sends it as
     * hzz_token, so every upload body from the same screen carries the same token.
     */
    internal var uuId: UUID? = null
    /** The screen's width in pixels. */
    @JvmField
    var width: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any layout exists, so a subclass can prepare state that getActivityId or
        // initTitleBar depend on.
        otherNeed()
        width = resources.displayMetrics.widthPixels
        // The older screens (@InjectLayer) get their layout and views from the IOC framework,
        // inside the title bar and its fl_contain frame when they name a parent.
        val layer = javaClass.getAnnotation(InjectLayer::class.java)
        if (layer == null) {
            // This goes through the setContentView(Int) override below, so the subclass layout
            // ends up under the title bar.
            setContentView(getActivityId())
            ButterKnife.bind(this)
        } else if (layer.parent != -1) {
            val base = createTitleBarWidthActivity()
            base.orientation = LinearLayout.VERTICAL
            val frame = FrameLayout(this)
            frame.id = layer.parent
            // Height 0 with weight 1 makes the frame take all vertical space left below the title
            // bar.
            base.addView(frame, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            setContentView(base as View)
        }
        AppManager.getAppManager().addActivity(this)
        mRequestQueue = NoHttp.newRequestQueue()
        uuId = UUID.randomUUID()
        // initView runs after binding, queue creation and uuId assignment, so it may already issue
        // requests or build upload parameters.
        if (layer == null) initView() else Handler_Inject.injectActivity(this)
    }

    /**
     * Wraps any inflated layout in a vertical LinearLayout, placing it below the title bar and
     * giving it the remaining height with weight 1.
     */
    override fun setContentView(layoutResID: Int) {
        val elinear = createTitleBarWidthActivity()
        elinear.orientation = LinearLayout.VERTICAL
        val view1 = LayoutInflater.from(this).inflate(layoutResID, null)
        val layoutParams1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        view1.layoutParams = layoutParams1
        elinear.addView(view1)
        setContentView(elinear as View)
    }

    /**
     * The returned layout holds the title bar only when initTitleBar returns true; callers set its
     * orientation themselves.
     */
    fun createTitleBarWidthActivity(): LinearLayout {
        var linear: LinearLayout
        linear = LinearLayout(this)
        if (initTitleBar()) {
            val view = addBaseTitleBar()
            linear.addView(view)
        }
        return linear
    }

    /**
     * Override to return false for a screen without a title bar; the title fields then stay null,
     * so the show/hide title helpers must not be called.
     */
    open fun initTitleBar(): Boolean {
        return true
    }

    fun showTopTitle(text: String) {
        showTitleText(text)
    }

    fun showTopTitle(resId: Int) {
        showTitleText(getString(resId))
    }

    fun showRightText(text: String) {
        setRightText(text)
    }

    fun showLeftImg() {
        showLeftImg(R.mipmap.back_icon)
    }

    /**
     * Caches the bar's child views for the title helpers and wires the left area to
     * designLeftClick; it is the only place these fields are assigned.
     */
    protected fun addBaseTitleBar(): View? {
        // Inflated against a LinearLayout so the bar keeps its own height (48dp) in the screen.
        val linear = LayoutInflater.from(this).inflate(R.layout.basetitle_header, LinearLayout(this), false)
        mTitle_left = linear.findViewById(R.id.title_left) as LinearLayout
        mTitle_left_img = linear.findViewById(R.id.title_left_img) as ImageView
        mTitle_right = linear.findViewById(R.id.title_right) as LinearLayout
        mTitle_right_img = linear.findViewById(R.id.title_right_img) as ImageView
        mTitle_right_text = linear.findViewById(R.id.title_right_text) as TextView
        mTitle_txt = linear.findViewById(R.id.title_txt) as TextView
        mTitle_left!!.setOnClickListener { designLeftClick() }
        return linear
    }

    @SuppressLint("WrongConstant")
    fun showLeftImg(mip: Int) {
        mTitle_left_img!!.visibility = 1
        val drawble = AppCompatResources.getDrawable(this, mip)
        mTitle_left_img!!.setImageDrawable(drawble)
    }

    @SuppressLint("WrongConstant")
    fun showRightImg(mip: Int) {
        mTitle_right_img!!.visibility = 1
        val drawble = AppCompatResources.getDrawable(this, mip)
        mTitle_right_img!!.setImageDrawable(drawble)
        // The right area reports clicks to this activity's onClick(View), which subclasses
        // override to react.
        mTitle_right!!.setOnClickListener(this)
    }

    fun hideRightImg() {
        mTitle_right_img!!.visibility = ImageView.INVISIBLE
    }

    @SuppressLint("WrongConstant")
    fun setRightText(txt: String) {
        // Looks the text view up by id in the current content view instead of using the cached
        // field, so it needs the title bar to be in the content view.
        findViewById<View>(R.id.title_right_text).visibility = 1
        (findViewById(R.id.title_right_text) as TextView).text = txt
        mTitle_right!!.setOnClickListener(this)
    }

    fun setRightTextColor(color: Int) {
        (findViewById(R.id.title_right_text) as TextView).setTextColor(color)
    }

    @SuppressLint("WrongConstant")
    fun showTitleText(text: String) {
        mTitle_txt!!.visibility = 1
        mTitle_txt!!.text = text;
    }

    @SuppressLint("WrongConstant")
    fun hideRightText() {
        mTitle_right_text!!.visibility = TextView.INVISIBLE
        // Also stops the right area from taking clicks until setRightText or showRightImg sets a
        // listener again.
        mTitle_right!!.isClickable = false
    }

    /**
     * Left title button: runs the designReturnMethod hook, then closes the screen; overriding
     * replaces both steps.
     */
    open fun designLeftClick() {
        designReturnMethod()
        finish()
    }

    /**
     * The back key runs the same hook as the left title button, then the default handling still
     * goes ahead because super is always called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> designReturnMethod()
            else -> {
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun designReturnMethod() {

    }

    /**
     * Loads with center-crop then the GlideRoundImage transform, showing default_img while loading
     * and on failure.
     */
    fun showImg(uri: String, img: ImageView) {
        Glide.with(this)
                .load(uri)
                .dontAnimate()
                .transform(CenterCrop(this), GlideRoundImage(this))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(img)
    }

    fun showHeaderImg(uri: String, img: ImageView) {
        Glide.with(this)
                .load(uri)
                .dontAnimate()
                .placeholder(R.drawable.user_head)
                .error(R.drawable.user_head)
                .into(img)
    }

    /**
     * On confirm, opens LoginActivity for a result with request code 205, which subclasses match
     * in onActivityResult; cancelling only closes the dialog.
     */
    fun checkLogin() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle("您还没有登录，请先登录")
        builder.setPositiveButton("立即登录", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog!!.dismiss()
                startActivityForResult(Intent(this@BaseActivity, LoginActivity::class.java), 205)
            }
        })
        builder.setNegativeButton("取消", null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Same flow as checkLogin, but it opens IdentityAuthenticationActivity with request code 206.
     */
    fun checkAuthentication() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle("您还没有认证身份，请先选择认证身份")
        builder.setPositiveButton("是", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog!!.dismiss()
                startActivityForResult(Intent(this@BaseActivity, IdentityAuthenticationActivity::class.java), 206)
            }
        })
        builder.setNegativeButton("否", null)
        val dialog = builder.create()
        dialog.show()
    }

    private fun hasKitKat(): Boolean {
        return Build.VERSION.SDK_INT >= 19
    }

    private fun hasLollipop(): Boolean {
        return Build.VERSION.SDK_INT >= 21
    }

    /**
     * Lets anonymous listeners reach the activity, where a bare this would mean the listener
     * object.
     */
    fun getActivity(): Activity {
        return this
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subclass cleanup hook runs before isDestroy is set and before the queue is
        // cancelled.
        deStorySomeThing()
        isDestroy = true
        mRequestQueue!!.cancelAll()
        mRequestQueue!!.stop()
    }

    //在onDestroy中执行
    open fun deStorySomeThing() {

    }

    open fun getActivityId(): Int {
        return 0
    }

    override fun onClick(view: View) {
    }

    open fun initView() {

    }

    open fun otherNeed() {

    }

    /**
     * Base body for plain requests: with no stored user it sends an empty userId and accessToken
     * and userType "2"; otherwise it takes all three from the stored user.
     */
    open fun getReqParms(): JSONObject {
        val jsonobject = JSONObject()
        if (SharePreferenceUtils.getInstance().user == null) {
            jsonobject.put("userId", "")
            jsonobject.put("userType", "2")
            jsonobject.put("accessToken", "")
        } else {
            jsonobject.put("userId", "" + SharePreferenceUtils.getInstance().user.userId)
            jsonobject.put("userType", SharePreferenceUtils.getInstance().user.userType)
            jsonobject.put("accessToken", "" + SharePreferenceUtils.getInstance().user.accessToken)
        }
        return jsonobject
    }

    open fun getUploadReqParms(): JSONObject {
        val jsonobject = JSONObject()
        // Strips the dashes from the activity's UUID, so a value like 123e4567-e89b-... becomes
        // 123e4567e89b..., 32 hex characters.
        val uuIdStr = getUUIDStr().toString().replace("-", "")
        if (SharePreferenceUtils.getInstance().user == null) {
            jsonobject.put("userId", "")
            jsonobject.put("userType", "2")
            jsonobject.put("hzz_token", "" + uuIdStr)
            jsonobject.put("accessToken", "")
        } else {
            jsonobject.put("userId", "" + SharePreferenceUtils.getInstance().user.userId)
            jsonobject.put("userType", SharePreferenceUtils.getInstance().user.userType)
            jsonobject.put("hzz_token", "" + uuIdStr)
            jsonobject.put("accessToken", "" + SharePreferenceUtils.getInstance().user.accessToken)
        }
        return jsonobject
    }

    open fun <T> request(what: Int, request: Request<T>, listener: MySimpleResponseListener<T>) {
        mRequestQueue!!.add(what, request, listener)
    }

    /**
     * Signs and sends a JSON request, then routes the reply by its "code" field to one of the
     * dealWithData(..., what) handlers; what is passed back unchanged so one screen can tell its
     * requests apart.
     */
    open fun dealWithData(what: Int, req: RestRequest<String>, jsonObject: JSONObject) {
        // Unlike hzz_token, the nonce is fresh for every request.
        val uuIdStr = UUID.randomUUID().toString().replace("-", "")
        // Whole seconds: 1234567 ms gives 1234.
        val times = System.currentTimeMillis() / 1000
        // 签名: md5(密钥&时间戳&随机数)
        val md5Str = MD5Utils.encode("SIGN_SECRET_PLACEHOLDER&" + times + "&" + uuIdStr)
        req.addHeader("nonce", uuIdStr)
        req.addHeader("timestamp", times.toString())
        req.addHeader("sign", md5Str)
        if (SharePreferenceUtils.getInstance().user != null) {
            req.addHeader("accessToken", SharePreferenceUtils.getInstance().user.accessToken)
        } else {
            req.addHeader("accessToken", "")
        }
        req.setDefineRequestBodyForJson(jsonObject)
        request(what, req, object : MySimpleResponseListener<String>() {
            override fun onSucceed(what: Int, response: Response<String>?) {
                try {
                    DialogUtils.newDismiss()
                    val jsonObj = JSONObject(response!!.get())
                    val status = jsonObj.optString("code")
                    val msg = jsonObj.optString("message")
                    val data = jsonObj.optString("data")
                    // This code clears the stored user, opens the login screen and finishes every
                    // other activity tracked by AppManager.
                    if (status.equals("-1001001")) {
                        DialogUtils.newDismiss()
                        LogUtil.e("AUTHENTICATION FAILED" + response)
                        SharePreferenceUtils.getInstance().putUserString("")
                        val intent = Intent(getActivity(), LoginActivity::class.java)
                        startActivity(intent)
                        AppManager.getAppManager().finishOtherActivity()
                    } else if (status.equals("1")) {
                        // optString gives "" for a missing key; in that case the whole reply
                        // object goes to the JSONObject handler instead of the data field.
                        if ("" != data) {
                            // Parsing is tried as an object first, then as an array, and falls
                            // back to the raw string; for example data "[1,2]" fails as an object
                            // and reaches the array handler.
                            val jO = try { JSONObject(data) } catch(e: JSONException) { null }
                            if (jO != null) {
                                try {
                                    dealWithData(jO, what)
                                } catch(e: Exception) {
                                    // Failures inside the object and array handlers are printed
                                    // and ignored; the string handler has no such guard, and only
                                    // a JSONException from it reaches the outer catch.
                                    e.printStackTrace()
                                }
                            } else {
                                val jA = try { JSONArray(data) } catch(e: JSONException) { null }
                                if (jA != null) {
                                    try {
                                        dealWithData(jA, what)
                                    } catch(e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    dealWithData(data, what)
                                }
                            }
                        } else {
                            dealWithData(jsonObj, what)
                        }
                    } else if (status.equals("-1")) {
                        DialogUtils.newDismiss()
                        ToastUtil.showToast(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Runs after success or failure, so the loading dialog is dismissed whatever the
            // outcome.
            override fun onFinish(what: Int) {
                DialogUtils.newDismiss()
            }
        })
    }

    /**
     * Override to receive the "data" field when it parses as a JSON object, or the whole reply
     * when "data" is empty.
     */
    open fun dealWithData(jsonObject: JSONObject, what: Int) {
    }

    open fun dealWithData(array: JSONArray, what: Int) {
    }

    open fun dealWithData(data: String, what: Int) {
    }

    /**
     * Every screen start, including the login redirect above, uses the same slide-in and fade-out
     * animation pair.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_alpha_out)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_alpha_out)
    }

    /**
     * Returns null before onCreate has assigned uuId.
     */
    open public fun getUUIDStr(): UUID? {
        return uuId
    }
}
