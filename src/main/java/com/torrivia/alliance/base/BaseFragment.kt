/*
 * Base fragment that inflates a layout through the host BaseActivity, binds views, owns a NoHttp
 * request queue for the life of its view, and sends signed JSON requests. dealWithData(what, req,
 * json) adds nonce, timestamp, sign and accessToken headers, queues the request through request(),
 * reads the reply's code and passes the data to one of three overridable dealWithData handlers,
 * picked by whether data parses as an object, an array or neither. Code -1 shows the message and
 * code -1001001 clears the stored user and goes to LoginActivity. initUserData runs once, when the
 * view is prepared and the page is visible, in whichever order those happen.
 */
package com.torrivia.alliance.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.torrivia.alliance.R
import com.torrivia.alliance.activity.base.BaseActivity
import com.torrivia.alliance.activity.login.LoginActivity
import com.torrivia.alliance.application.AppManager
import com.torrivia.alliance.utils.DialogUtils
import com.torrivia.alliance.utils.LogUtil
import com.torrivia.alliance.utils.MD5Utils
import com.torrivia.alliance.utils.MySimpleResponseListener
import com.torrivia.alliance.utils.SharePreferenceUtils
import com.torrivia.alliance.utils.ToastUtil
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.RequestQueue
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.nohttp.rest.RestRequest

import java.util.UUID

import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class BaseFragment : Fragment() {

    var mContext: Context? = null
    /**
     * Regenerated on every onCreateView, so the upload hzz_token changes each time the view is
     * rebuilt.
     */
    internal var uuId: UUID? = null
    /**
     * Set in onActivityCreated; lazyLoad waits for it.
     */
    private var isPrepared: Boolean = false
    /**
     * Cleared after the first initUserData call so that later visibility changes do not reload.
     */
    private var isFirst = true
    internal var isVisible: Boolean = false
    // 定义一个请求队列
    internal var mRequestQueue: RequestQueue? = null
    /**
     * The cast in onAttach throws unless the host is a BaseActivity.
     */
    internal var activity : BaseActivity? = null
    abstract fun getLayoutResID(): Int

    abstract fun initView()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity = context as BaseActivity
    }

    @Subscribe
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 因为共用一个 Activity，所以这里应该使用 activity 去 inflate，而不是 inflater 内部持有的 context
        val view = activity!!.layoutInflater.inflate(this.getLayoutResID(), null)
        // Views are bound before initView so subclasses can use them there.
        ButterKnife.bind(this, view)
        // A fresh queue per view; request() dereferences it with !!, so requests must come after
        // onCreateView.
        mRequestQueue = NoHttp.newRequestQueue()
        uuId = UUID.randomUUID()
        initView()
        return view
    }

    override fun onDestroyView() {
        // Stops dispatching when the view goes away; the next onCreateView makes a new queue.
        mRequestQueue?.stop()
        super.onDestroyView()
    }

    /**
     * 返回请求参数
     */
    fun getReqParms(): JSONObject {
        val jsonobject = JSONObject()
        try {
            // A stored user gives its values as strings; with no user, the ids are empty and
            // userType is "2". A JSONException is swallowed and the fields added so far are
            // returned.
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                jsonobject.put("userId", "" + SharePreferenceUtils.getInstance().getUser()!!.getUserId())
                jsonobject.put("userType", "" + SharePreferenceUtils.getInstance().getUser()!!.getUserType())
                jsonobject.put("accessToken", "" + SharePreferenceUtils.getInstance().getUser()!!.getAccessToken())
            } else {
                jsonobject.put("userId", "")
                jsonobject.put("userType", "2")
                jsonobject.put("accessToken", "")
            }

        } catch (e: JSONException) {
        }

        return jsonobject
    }

    /**
     * 文件上传接口的参数
     */
    @Throws(JSONException::class)
    open fun getUploadReqParms(): JSONObject {
        val jsonobject = JSONObject()
        val uuuid = "" + getUUIDStr() .toString().replace("-", "")
        if (SharePreferenceUtils.getInstance().getUser() == null) {
            jsonobject.put("userId", "")
            jsonobject.put("userType", "2")
            jsonobject.put("hzz_token", "" + uuuid)
            jsonobject.put("accessToken", "")
        } else {
            jsonobject.put("userId", "" + SharePreferenceUtils.getInstance().getUser().getUserId())
            jsonobject.put("userType", SharePreferenceUtils.getInstance().getUser().getUserType())
            jsonobject.put("hzz_token", "" + uuuid)
            jsonobject.put("accessToken", "" + SharePreferenceUtils.getInstance().getUser().getAccessToken())
        }
        return jsonobject
    }

    /**
     * 添加一个请求到队列
     *
     * @param what       用来标志请求, 当多个请求使用同一个Listener时, 在回调方法中会返回这个what
     * @param request    请求对象
     * @param listener   回调对象
     * @param <T>        请求的数据类型
     */

    open fun <T> request(what: Int, request: Request<T>, listener: MySimpleResponseListener<T>) {
        mRequestQueue!!.add(what, request, listener)   // 添加到请求队列
    }


    /**
     * @param what       请求标识
     * @param req        请求对象
     * @param jsonObject 参数
     */
    fun dealWithData(what: Int, req: RestRequest<String>, jsonObject: JSONObject) {
        // Nonce is a UUID with dashes removed (32 hex characters); the timestamp is in whole
        // seconds.
        val random = UUID.randomUUID().toString().replace("-", "")
        val current = System.currentTimeMillis() / 1000

        // The sign is the MD5 of secret&timestamp&nonce. The same timestamp and nonce are sent as
        // headers alongside it.
        val md5Str = MD5Utils.encode("YOUR_APP_SECRET" + "&" + current + "&" + random)
        // Nonce and timestamp go out unchanged beside the sign, so the receiver can rebuild the
        // same MD5 string.
        req.addHeader("nonce", random)
        req.addHeader("timestamp", "" + current)
        req.addHeader("sign", md5Str)
        // accessToken is sent empty when no user is stored.
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            req.addHeader("accessToken", SharePreferenceUtils.getInstance().getUser().getAccessToken())
        } else {
            req.addHeader("accessToken", "")
        }
        req.setDefineRequestBodyForJson(jsonObject)
        request(what, req, object : MySimpleResponseListener<String>() {

            override fun onSucceed(what: Int, response: Response<String>?) {
                try {
                    // optString returns "" for a missing key, so a reply without data takes the
                    // empty-data branch.
                    val jsonObj = JSONObject(response!!.get())
                    val status = jsonObj.optString("code")
                    val msg = jsonObj.optString("message")
                    val data = jsonObj.optString("data")

                    when (status) {
                        "1" -> if ("" != data) {
                            val obj = try { JSONObject(data) } catch (e: JSONException) { null }
                            if (obj != null) {
                                try {
                                    // Only the object handler is wrapped in a catch-all; the other
                                    // handlers sit under the outer JSONException catch alone.
                                    dealWithData(obj, what)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                try {
                                    val array = JSONArray(data)
                                    dealWithData(array, what)
                                } catch (e1: JSONException) {
                                    dealWithData(data, what)
                                }

                            }

                        } else {
                            dealWithData(jsonObj, what)
                        }
                        "-1" -> ToastUtil.showToast(msg)
                        "-1001001" -> {
                            //用户没有登录
                            LogUtil.e(jsonObj.toString())
                            // Clears the stored user, opens login and finishes every other
                            // activity. Codes not listed here are ignored.
                            SharePreferenceUtils.getInstance().putUserString("")
                            val intent = Intent(getActivity(), LoginActivity::class.java)
                            startActivity(intent)
                            AppManager.getAppManager().finishOtherActivity()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            // Dismisses the shared progress dialog whether the request succeeded or failed.
            override fun onFinish(what: Int) {
                DialogUtils.newDismiss()
            }
        })
    }

    /**
     * Empty by default; subclasses override the shapes they expect.
     */
    open fun dealWithData(jsonObject: JSONObject, what: Int) {//fragment回调
    }

    open fun dealWithData(array: JSONArray, what: Int) {//fragment回调
    }

    open fun dealWithData(data: String, what: Int) {//fragment回调
    }

    /**
     * Each start from a fragment uses the same slide animation, so the fragment must still be
     * attached.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_alpha_out)
    }


    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_alpha_out)
    }

    open fun getUUIDStr(): UUID? {
        return uuId
    }

    open fun initUserData() {

    }

    open fun onInvisible() {

    }

    /**
     * Feeds the pager's visibility hint into lazyLoad, or into onInvisible when the page is
     * hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisible = true
            lazyLoad()
        } else {
            isVisible = false
            onInvisible()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isPrepared = true
        lazyLoad()
    }

    /**
     * If setUserVisibleHint(true) comes before onActivityCreated, isPrepared is still false and
     * nothing happens. onActivityCreated then finds both flags true, runs initUserData and clears
     * isFirst, so later visibility changes skip it.
     */
    protected fun lazyLoad() {
        if (!isPrepared || !isVisible || !isFirst) {
            return
        } else {
            initUserData()
            isFirst = false
        }
    }
}
