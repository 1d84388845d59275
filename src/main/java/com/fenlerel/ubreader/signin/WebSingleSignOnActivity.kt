/*
 * Sends the user from the app to a page on the app's own web host, signing them in there when
 * needed. launchInAppRequest starts an ACTION_VIEW intent whose URI carries the target page in the
 * nextURL query parameter, and onCreate reads it back. The target is checked against baseUrl
 * first. A support page is opened right away for a signed-out user; any other target needs a
 * signed-in user. For those, a JsonWebTokenViewModel request runs behind a progress dialog, and
 * its result either opens the token login URL in a Custom Tab or shows an error toast. The
 * activity finishes on every path.
 */
package com.fenlerel.ubreader.signin

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.zenrebex.reader.domain.signin.models.UserModel
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel
import com.fenlerel.ubreader.signin.presentation.viewmodels.JsonWebTokenViewModel
import com.fenlerel.ubreader.ui.BaseActivity
import com.fenlerel.ubreader_west.R
import com.fenlerel.util.ExternalLinks
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Named

class WebSingleSignOnActivity : BaseActivity() {
    companion object {
        /**
         * Query key that launchInAppRequest writes and onCreate reads the target page from.
         */
        private const val NEXT_URL_KEY = "nextURL"
        private const val JWT_LOGIN_PATH = "user/jwt-login?token="

        /**
         * Builds a ubreader-scheme URI on the base URL's authority, with the path
         * user/open-in-app-request-jwt and the target in nextURL; only the authority of
         * media365_base_url is used, not its scheme.
         */
        fun launchInAppRequest(context: Context, nextURL: Uri) {
            val intent = Intent(Intent.ACTION_VIEW)
            val baseURL = context.getString(R.string.media365_base_url)
            val authority = Uri.parse(baseURL).authority

            intent.data = Uri.Builder()
                .scheme("ubreader").encodedAuthority(authority).appendPath("user")
                .appendPath("open-in-app-request-jwt")
                .appendQueryParameter(NEXT_URL_KEY, nextURL.toString()).build()

            context.startActivity(intent)
        }

        fun buildSupportUri(context: Context, includeSectionQuery: Boolean): Uri {
            val baseURLUri = Uri.parse(context.getString(R.string.media365_base_url))
            val scheme = baseURLUri.scheme
            val authority = baseURLUri.authority

            val uriBuilder = Uri.Builder()
            uriBuilder.scheme(scheme).encodedAuthority(authority)
                .appendPath("support")
                .appendQueryParameter("osName", "Android")
                .appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                .appendQueryParameter("deviceInfo", "${Build.BRAND} ${Build.MODEL}")
                .appendQueryParameter("appVersion", "5.12.3102")

            if (includeSectionQuery) {
                uriBuilder.appendQueryParameter("section", "generalInquiry")
            }

            return uriBuilder.build()
        }

        /**
         * Takes the activity as a parameter because it sits in the companion object; it runs once
         * for each value the token LiveData emits.
         */
        private fun onJwtTokenResult(
            webSingleSignOnActivity: WebSingleSignOnActivity, progressDialog: ProgressDialog,
            result: UCResultWrapper<*>
        ) {
            when (result.status) {
                UCExecutionStatus.SUCCESS -> {
                    webSingleSignOnActivity.openLoginUrl(result.data as String)
                }

                UCExecutionStatus.ERROR -> {
                    webSingleSignOnActivity.showInternalError()
                }

                else -> {}
            }

            // LOADING keeps the dialog up, and any other status, including ones not matched above,
            // dismisses it and closes the activity.
            if (result.status != UCExecutionStatus.LOADING) {
                progressDialog.dismiss()
                webSingleSignOnActivity.finish()
            }
        }
    }

    private var viewModel: JsonWebTokenViewModel? = null

    @Inject
    @field:Named("ActivityViewModelFactory")
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mLoggedUserVM: LoggedUserViewModel

    @Inject
    @field:Named("baseUrl")
    lateinit var baseUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so mLoggedUserVM and baseUrl are set before they
        // are read below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val uri = intent
        val userModel = mLoggedUserVM.user

        if (uri == null || uri.data == null || uri.data?.getQueryParameter(
                NEXT_URL_KEY
            ) == null
        ) {
            showInternalError()
            finish()
            return
        }

        val nextUri = Uri.parse(uri.data!!.getQueryParameter(NEXT_URL_KEY))

        // A target on any other host or scheme is refused before any token is requested.
        if (!isOnBaseHost(nextUri)) {
            showInternalError()
            finish()
            return
        }

        // Support pages need no token, so a signed-out user is sent there directly; a signed-in
        // user still goes through the token login below.
        if (userModel == null && hasSupportPathSegment(nextUri)) {
            openInCustomTab(nextUri)
            return
        }

        // Any other page needs a signed-in user to request a token.
        if (userModel == null) {
            showInternalError()
            finish()
            return
        }

        // The view model is created only on this path, which is what lets requestJwtToken assert
        // it is non-null.
        viewModel = ViewModelProvider(this, mViewModelFactory)[JsonWebTokenViewModel::class.java]
        requestJwtToken(userModel, nextUri)
    }

    private fun isOnBaseHost(nextUri: Uri): Boolean {
        val baseHost = Uri.parse(baseUrl).host ?: return false
        val scheme = nextUri.scheme?.lowercase() ?: return false
        return (scheme == "https" || scheme == "http") &&
            baseHost.equals(nextUri.host, ignoreCase = true)
    }

    private fun hasSupportPathSegment(nextUri: Uri): Boolean {
        // Compares whole segments, so /help/support/faq matches but /supporting does not.
        return nextUri.pathSegments.any { it == "support" }
    }

    private fun requestJwtToken(userModel: UserModel?, nextUri: Uri) {
        // The dialog cannot be cancelled, so the user waits until onJwtTokenResult dismisses it on
        // a non-LOADING result.
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.loading))
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()

        // Observing with this activity as lifecycle owner stops updates once it is destroyed.
        viewModel!!.requestJsonWebToken(userModel!!, nextUri.toString())
            .observe(this) { jwtTokenUCResultWrapper ->
                onJwtTokenResult(
                    this,
                    progressDialog,
                    jwtTokenUCResultWrapper
                )
            }
    }

    private fun openInCustomTab(nextUri: Uri) {
        val resources = resources
        val theme = theme
        val resourceColor =
            ResourcesCompat.getColor(resources, R.color.primary_dark_color, theme)

        val intent = CustomTabsIntent.Builder().setShowTitle(true)
            .setShareState(2)
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(resourceColor).build()
            ).build()

        // When no app can handle the Custom Tabs intent, the URL goes to ExternalLinks.openUrl
        // with internal_error as its error text; either way the activity then finishes.
        if (intent.intent.resolveActivity(packageManager) != null) {
            intent.launchUrl(this, nextUri)
        } else {
            ExternalLinks.openUrl(this, nextUri.toString(), R.string.internal_error)
        }
        finish()
    }

    private fun openLoginUrl(jwtToken: String) {
        val loginUri = Uri.parse("$baseUrl$JWT_LOGIN_PATH$jwtToken")
        openInCustomTab(loginUri)
    }

    private fun showInternalError() {
        Toast.makeText(
            applicationContext,
            R.string.internal_error,
            Toast.LENGTH_SHORT
        ).show()
    }
}
