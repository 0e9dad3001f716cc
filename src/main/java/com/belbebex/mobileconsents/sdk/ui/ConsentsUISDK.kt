/*
 * Shows a consent solution's items in a dialog and records the answers through MobileConsents.
 * init must run first: it builds MobileConsents over the local database and the HTTP client and
 * fills the lateinit fields that showPrivacyPopup and ask read. showPrivacyPopup retries earlier
 * posts, loads the session and items, and suspends in ask on the main thread until a dialog button
 * is pressed. It then saves the choices and maps them to UIConsentItem.
 */
package com.belbebex.mobileconsents.sdk.ui

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbebex.mobileconsents.core.MobileConsents
import com.belbebex.mobileconsents.core.cache.LocalDatabase
import com.belbebex.mobileconsents.core.data.cache.DatabaseDriverFactory
import com.belbebex.mobileconsents.core.data.cache.DatabaseImpl
import com.belbebex.mobileconsents.core.data.network.ConsentsApi
import com.belbebex.mobileconsents.core.domain.entities.ConsentItem
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.sdk.ui.databinding.ConsentsFragmentBinding
import com.belbebex.mobileconsents.sdk.ui.databinding.SingleConsentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Entry point of the consents UI: [init] once with the solution to ask about, then
 * [showPrivacyPopup] shows its items, stores the user's choices in the SDK's cache and posts them.
 */
object ConsentsUISDK {
    /** Base address of the consent service; the system property "mobileconsents.url" sets it. */
    var serviceUrl: String = System.getProperty("mobileconsents.url") ?: "http://localhost:8091/"

    /**
     * Set only by init; reading any of these before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consents: MobileConsents
    private lateinit var solutionId: String
    private lateinit var language: String
    private lateinit var lightColorScheme: CustomColorScheme
    private lateinit var darkColorScheme: CustomColorScheme

    fun init(
        clientId: String,
        clientSecret: String,
        solutionId: String,
        language: String,
        lightColorScheme: CustomColorScheme,
        darkColorScheme: CustomColorScheme,
        typography: CustomTypography,
        context: Context,
    ) {
        // The application context is used, so the objects built here keep no reference to a
        // short-lived context such as an Activity.
        val app = context.applicationContext
        // serviceUrl is read only here, so changing it later does not affect an already built
        // MobileConsents.
        consents = MobileConsents(
            database = DatabaseImpl(LocalDatabase(DatabaseDriverFactory(app).createDriver())),
            api = ConsentsApi(serviceUrl, clientId, clientSecret),
            packageName = app.packageName,
            applicationName = app.applicationInfo.loadLabel(app.packageManager).toString()
        )
        this.solutionId = solutionId
        this.language = language
        this.lightColorScheme = lightColorScheme
        this.darkColorScheme = darkColorScheme
    }

    /**
     * Sends any earlier failed post again, then asks the user about the solution's items and emits
     * the stored answers once, or the failure that stopped it.
     */
    fun showPrivacyPopup(context: Context): Flow<Result<List<UIConsentItem>>> = flow {
        // Its return value is not used.
        consents.retryFailedRequests(language)
        // A failed load passes through unchanged. mapCatching turns an exception from ask, or from
        // getOrThrow on a failed save, into a failure, so the flow emits exactly one Result.
        emit(consents.loadConsents(solutionId, language).mapCatching { (session, items) ->
            val choices = withContext(Dispatchers.Main) { ask(context, items) }
            consents.saveConsents(session, solutionId, language, choices).getOrThrow().map { it.toUIConsentItem() }
        })
    }

    /** Shows the items with a switch each; required items stay accepted. */
    private suspend fun ask(context: Context, items: List<ConsentItem>): List<ConsentItemOption> =
        suspendCancellableCoroutine { continuation ->
            val accepted = items.associate { it.id to (it.accepted || it.required) }.toMutableMap()
            // The view is inflated without a parent because the dialog takes it through setView.
            val binding = ConsentsFragmentBinding.inflate(LayoutInflater.from(context))
            binding.consentList.layoutManager = LinearLayoutManager(context)
            // The adapter writes switch changes into accepted, the same map that answer reads when
            // a button is pressed.
            binding.consentList.adapter = ItemsAdapter(items, accepted)
            // Accept all answers true for every item; accept selected uses the switches. A
            // required item entered the map as true and its switch is disabled, so it stays true
            // either way.
            fun answer(all: Boolean) = continuation.resume(
                items.map { ConsentItemOption(it.id, all || accepted.getValue(it.id)) }
            )
            // Back presses and outside taps do not close the dialog, so only the two buttons end
            // it and resume the coroutine.
            val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.privacy_policy_header)
                .setView(binding.root)
                .setCancelable(false)
                .setPositiveButton(R.string.accept_all) { _, _ -> answer(all = true) }
                .setNegativeButton(R.string.accept_selected) { _, _ -> answer(all = false) }
                .show()
            // Dark theme is detected when uiMode masked with UI_MODE_NIGHT_MASK equals
            // UI_MODE_NIGHT_YES.
            val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
            val color = (if (night) darkColorScheme else lightColorScheme).primaryColor
            // The dialog's buttons can only be fetched after show, so tinting comes after it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
            // If the collecting coroutine is cancelled, the dialog is dismissed so it does not
            // stay on screen.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }

    /**
     * Binds each item to a row with its title, description and a switch; row position is the index
     * into items.
     */
    private class ItemsAdapter(
        private val items: List<ConsentItem>,
        private val accepted: MutableMap<Long, Boolean>,
    ) : RecyclerView.Adapter<ItemsAdapter.Holder>() {
        class Holder(val binding: SingleConsentBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(SingleConsentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.consentTitle.text = item.title
            holder.binding.consentsDescription.text = item.description
            // The old listener is removed before isChecked is set. Otherwise a recycled row's
            // listener, which captured the previous item's id, would write this item's state into
            // the previous item's entry.
            holder.binding.consentState.setOnCheckedChangeListener(null)
            holder.binding.consentState.isChecked = accepted.getValue(item.id)
            // Required items get a disabled switch, so their true value cannot change.
            holder.binding.consentState.isEnabled = !item.required
            holder.binding.consentState.setOnCheckedChangeListener { _, checked -> accepted[item.id] = checked }
        }
    }

    /**
     * valueOf needs a UIConsentType constant with the same name as the SDK type; an unknown name
     * throws, and mapCatching turns that into a failure.
     */
    private fun ConsentItem.toUIConsentItem() =
        UIConsentItem(id, universalId, title, description, required, UIConsentType.valueOf(type.name), accepted)
}
