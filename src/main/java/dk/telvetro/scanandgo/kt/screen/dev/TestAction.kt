/*
 * Defines the developer test menu as an enum, where each constant has a section, a base title and
 * an autoclose flag, and overrides up to three hooks. A host screen calls dynamicTitle to label an
 * entry, shouldHide to decide whether to list it, and execute with itself as host when the entry
 * is picked. Most entries read or flip values in Preferences or AccountHolder, and several then
 * post DeveloperItemsDataChangedEvent through EventProvider after the change. Scan entries post
 * ManualScanEvent with barcode lists, and the check-in store picker fetches terminals on a
 * background thread before returning to the UI thread.
 */
package dk.telvetro.scanandgo.kt.screen.dev

import android.content.Intent
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.DeveloperItemsDataChangedEvent
import dk.telvetro.scanandgo.kt.ManualScanEvent
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.screen.card.CardsActivity
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText
import dk.telvetro.scanandgo.sdk.EventProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import org.jetbrains.anko.startActivity
import unnamed.TerminalOptionFragment

/**
 * The section groups entries, and title is the base label. The default dynamicTitle returns title
 * as is, and copyToClipboard uses it as the clip label. Autoclose defaults to true; entries that
 * open their own dialogs or flip a setting in place pass false.
 */
enum class TestAction(val section: TestSection, val title: String, val autoclose: Boolean = true) {
  // Scanning test items
  ScanFax(TestSection.Scanning, "Scan Faxe Kondi") {
    override fun execute(host: BaseActivity<*>) {
      // Posts one fixed EAN as if it had just been scanned. It is wrapped in a list because
      // ManualScanEvent carries a list of codes, as the multi-product entry below shows.
      EventProvider.postEvent(ManualScanEvent(listOf("5741000109151")))
    }
  },
  ScanBag(TestSection.Scanning, "Scan plastic bag") {
    override fun execute(host: BaseActivity<*>) {
      EventProvider.postEvent(ManualScanEvent(listOf("5701012770008")))
    }
  },
  ScanManyGoods(TestSection.Scanning, "Scan multiple products", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // The field is prefilled with the last saved list, so the same set can be rescanned. It
      // shows five lines, grows to ten and then scrolls inside its own bounds.
      val input = EditText(host).apply {
        setText(Preferences.devEanList)
        hint = "Enter EANs separated by commas"
        inputType = InputType.TYPE_CLASS_TEXT
        setLines(5)
        maxLines = 10
        gravity = Gravity.TOP
        scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        isVerticalScrollBarEnabled = true
        movementMethod = ScrollingMovementMethod()
      }

      AlertDialog.Builder(host)
        .setTitle("Scan multiple products")
        .setView(input)
        .setPositiveButton("Scan") { dialog, _ ->
          val text = input.text.toString()
          // The raw text is saved before parsing, so blanks and stray spaces reappear exactly as
          // typed the next time the dialog opens.
          Preferences.devEanList = text
          dialog.dismiss()
          // This entry passes autoclose = false and finishes the host itself, only on Scan, so
          // Cancel leaves the menu open. The host is finished before the event is posted.
          host.finish()
          // Splits on commas, trims each piece and drops empty ones. For example, " 123 , ,456,"
          // yields ["123", "456"]. Empty input still posts an event, with an empty list.
          EventProvider.postEvent(ManualScanEvent(text
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }))
        }
        .setNegativeButton("Cancel", null)
        .create()
        .show()
    }
  },
  ScanHardTagItem(TestSection.Scanning, "Scan hard tagged item") {
    override fun execute(host: BaseActivity<*>) {
      EventProvider.postEvent(ManualScanEvent(listOf("4210201031697")))
      EventProvider.postEvent(Unit)
    }
  },
  HardSecurityTagSimulation(TestSection.Scanning, "Simulate Hard Tag", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // Flips the stored flag in place. dynamicTitle reads the flag on its next call and shows it
      // as ON or OFF.
      Preferences.isHardTagSimulationEnabled = !Preferences.isHardTagSimulationEnabled
    }

    override fun dynamicTitle(): String {
      val status = if (Preferences.isHardTagSimulationEnabled) "ON" else "OFF"
      return "$title: $status"
    }
  },
  // Checkin test items
  SimulateCheckin(TestSection.Checkin, "Simulate check-in store", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // The flag is toggled first and then read back. When it is now on, the running check-in is
      // stopped and a new one is started with true. When it is off, the check-in info is reset and
      // the simulated terminal is cleared. Either way, the change event is posted last.
      Preferences.toggleFakeCheckin()
      if (Preferences.devIsFakeCheckin()) {
        CheckinService.stop()
        CheckinService.checkin(true)
      } else {
        CheckinService.resetCheckinInfo()
        Preferences.devSetSimulatedBleTerminal(null)
      }
      EventProvider.postEvent(DeveloperItemsDataChangedEvent())
    }

    override fun dynamicTitle(): String {
      // Shows the simulated store name only while fake check-in is on. It shows an empty name if
      // no terminal is chosen yet, and the word "false" when fake check-in is off.
      val name = Preferences.devSimulatedBleTerminal()?.storeName.orEmpty()
      val value = if (Preferences.devIsFakeCheckin()) name else "false"
      return "$title: $value"
    }
  },
  /**
   * The title is empty because dynamicTitle builds the whole label from the chosen terminal's BLE
   * packet.
   */
  SimulatedCheckinChooseStore(TestSection.Checkin, "", autoclose = false) {
    // Listed only while fake check-in is on, which ties this entry to SimulateCheckin above.
    override fun shouldHide(): Boolean {
      return !Preferences.devIsFakeCheckin()
    }

    override fun dynamicTitle(): String {
      val blePacket = Preferences.devSimulatedBleTerminal()?.blePacket.orEmpty()
      return "Choose check-in store: $blePacket"
    }

    override fun execute(host: BaseActivity<*>) {
      // The Retrofit-style execute() call blocks, so it runs on a new thread. Each outcome hops
      // back through runOnUiThread before it shows a Toast or a dialog.
      Thread {
        try {
          val response = ServiceApi.getHeimdal().getAllTerminals(
            AccountHolder.profile.getTokenForHeimdal(),
            CryptoUtil.generateHeimdalJwt()
          ).execute()
          if (response.isSuccessful) {
            // A null body is treated as no terminals. Terminals whose label starts with MEE, in
            // any letter case, are dropped. A terminal with a null label is kept, because the
            // comparison with true fails for it.
            val terminals = (response.body() ?: emptyList())
              .filterNot { it.terminalLabel?.startsWith("MEE", true) == true }
            host.runOnUiThread {
              // An empty list shows a toast and returns without opening the picker.
              if (terminals.isNullOrEmpty()) {
                Toast.makeText(host, "No terminals found", Toast.LENGTH_SHORT).show()
                return@runOnUiThread
              }

              val dialog = TerminalOptionFragment()
              dialog.setTerminals(terminals)
              // On selection, the terminal is stored first, then the change event is posted, and
              // then check-in is stopped and started again with true.
              dialog.setOnSelect { terminal ->
                Preferences.devSetSimulatedBleTerminal(terminal)
                EventProvider.postEvent(DeveloperItemsDataChangedEvent())
                CheckinService.stop()
                CheckinService.checkin(true)
              }
              dialog.show(host.supportFragmentManager, "TerminalDialog")
            }
          } else {
            host.runOnUiThread {
              // A non-2xx response shows only its HTTP status code; the body is not read.
              Toast.makeText(host, "Error: ${response.code()}", Toast.LENGTH_SHORT).show()
            }
          }
        } catch (e: Throwable) {
          host.runOnUiThread {
            Toast.makeText(host, "Failed: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
          }
        }
      }.start()
    }
  },
  BeaconId(TestSection.Checkin, "Beacon ID", autoclose = false) {
    override fun dynamicTitle(): String {
      // Reads the latest BLE info from CheckinReport. When there is none, string templating prints
      // the signature as "null".
      val result = CheckinReport.bleInfo
      return "Beacon ID: ${result?.encodedSignature}"
    }

    // Display-only entry; picking it does nothing.
    override fun execute(host: BaseActivity<*>) {
    }
  },
  BeaconRssi(TestSection.Checkin, "Beacon RSSI", autoclose = false) {
    override fun dynamicTitle(): String {
      val result = CheckinReport.bleInfo
      // An rssi equal to -9 is shown as blank. When bleInfo is null, the comparison is false and
      // the title prints "null".
      return "Beacon RSSI: ${if (result?.rssi == -9) "" else result?.rssi}"
    }

    override fun execute(host: BaseActivity<*>) {
    }
  },
  FakeLocation(TestSection.Checkin, "Simulate GPS coordinates", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // Whether parameters supply a mock GPS dataset decides which extra buttons the dialog gets
      // below.
      val testLocation = ParametersProvider.instance.mockGpsDataset
      val layout = host.layoutInflater.inflate(R.layout.fake_location_dialog, null)
      val currentFakeLocation = Preferences.fakeLocation
      if (currentFakeLocation != null) {
        // Stored coordinates are cut to ten characters; for example, 56.154800315 shows as
        // 56.1548003.
        layout.findViewById<ValidateEditText>(R.id.latitude)
          .setText(currentFakeLocation.latitude.toString().take(10))
        layout.findViewById<ValidateEditText>(R.id.longitude)
          .setText(currentFakeLocation.longitude.toString().take(10))
      }
      val alertDialogBuilder = AlertDialog.Builder(host)
        .setTitle("Enter Location (test values are lat - 56.1548003 lng - 10.1801715)")
        .setView(layout)
        .setCancelable(true)
        .setPositiveButton(host.getString(R.string.Common_OkButton)) { dialog, _ ->
          val lat = layout.findViewById<ValidateEditText>(R.id.latitude).getText().ifEmpty { "0.0" }.toString()
              .toFloat()
          val lon = layout.findViewById<ValidateEditText>(R.id.longitude).getText().ifEmpty { "0.0" }.toString()
              .toFloat()
          Preferences.saveFakeLocation(lat, lon)
          EventProvider.postEvent(DeveloperItemsDataChangedEvent())
          dialog.dismiss()
        }

      // With no dataset and a saved fake location, only a Reset button is added, and it saves 0,0.
      // With no saved location, three preset buttons are added instead. The last of these, Use
      // Supermarket, replaces the OK button, because a builder keeps only one positive button.
      if (testLocation == null) {
        if (Preferences.fakeLocation != null) {
          alertDialogBuilder
            .setNegativeButton("Reset") { dialog, _ ->
              Preferences.saveFakeLocation(0f, 0f)
              EventProvider.postEvent(DeveloperItemsDataChangedEvent())
              dialog.dismiss()
            }
        } else {
          alertDialogBuilder
            .setNeutralButton(
              "Use Hypermarket"
            ) { dialog, _ ->
              Preferences.saveFakeLocation(56.18241f, 10.104849f)
              EventProvider.postEvent(DeveloperItemsDataChangedEvent())
              dialog.dismiss()
            }
            .setNegativeButton(
              "Use Discount Store"
            ) { dialog, _ ->
              Preferences.saveFakeLocation(56.15029f, 10.170171f)
              EventProvider.postEvent(DeveloperItemsDataChangedEvent())
              dialog.dismiss()
            }
            .setPositiveButton("Use Supermarket") {
                dialog, _  ->
              Preferences.saveFakeLocation(55.68813f, 12.583804f)
              EventProvider.postEvent(DeveloperItemsDataChangedEvent())
              dialog.dismiss()
            }
        }

      } else {
        // With a dataset, the neutral button applies the dataset's coordinates under its own
        // title, the negative button resets to 0,0, and the OK button stays in place.
        alertDialogBuilder
          .setNeutralButton(
            testLocation.title
          ) { dialog, _ ->
            Preferences.saveFakeLocation(testLocation.lat, testLocation.lon)
            EventProvider.postEvent(DeveloperItemsDataChangedEvent())
            dialog.dismiss()
          }
          .setNegativeButton(
            "Reset"
          ) { dialog, _ ->
            Preferences.saveFakeLocation(0f, 0f)
            EventProvider.postEvent(DeveloperItemsDataChangedEvent())
            dialog.dismiss()
          }
      }
      alertDialogBuilder.show()
    }

    override fun dynamicTitle(): String {
      val fakeLocation = Preferences.fakeLocation
      // With no fake location, the plain title is shown. With one and a dataset, the dataset title
      // is shown; otherwise the latitude and longitude are shown, each cut to ten characters.
      return if (fakeLocation == null)
        title
      else {
        val mockGpsDataset = ParametersProvider.instance.mockGpsDataset
        return if (mockGpsDataset != null) "$title: ${mockGpsDataset.title}"
        else "$title lat = ${fakeLocation.latitude.toString().take(10)}, lon = ${fakeLocation.longitude.toString().take(10)}"
      }
    }
  },
  GpsStoreSearchRadius(TestSection.Checkin, "GPS Radius", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      val layout = host.layoutInflater.inflate(R.layout.fake_gps_radius_dialog, null)
      // Prefills the field with the current radius, so OK without edits keeps it.
      layout.findViewById<ValidateEditText>(R.id.radius)
        .setText(Preferences.gpsRadius.toString())
      AlertDialog.Builder(host)
        .setTitle("Enter GPS search radius in km, from 0.1 to 100")
        .setView(layout)
        .setCancelable(true)
        .setPositiveButton(host.getString(R.string.Common_OkButton)) { dialog, _ ->
          val radius = layout.findViewById<ValidateEditText>(R.id.radius).getText().ifEmpty { "0.5" }.toString().toDouble()
          Preferences.gpsRadius = radius
          EventProvider.postEvent(DeveloperItemsDataChangedEvent())
          dialog.dismiss()
        }
        .setNegativeButton(
          "Reset"
        ) { dialog, _ ->
          Preferences.gpsRadius = 0.5
          EventProvider.postEvent(DeveloperItemsDataChangedEvent())
          dialog.dismiss()
        }
        .show()
    }

    override fun dynamicTitle(): String {
      return "GPS Radius: ${Preferences.gpsRadius} km"
    }
  },
  CheckinInspector(TestSection.Checkin, "Checkin Inspector") {
    override fun execute(host: BaseActivity<*>) {
      // Opens CheckinActivity with no extras. Autoclose keeps its default of true.
      host.startActivity<CheckinActivity>()
    }
  },
  // Basket test items
  SelectForBasketControl(TestSection.Basket, "Select this purchase for control") {
    override fun execute(host: BaseActivity<*>) {
      // Flips the stored flag. The title prints the new value through devSelectForBasketControl.
      Preferences.toggleSelectForBasketControl()
    }

    override fun dynamicTitle(): String {
      return "$title: ${Preferences.devSelectForBasketControl()}"
    }
  },
  BasketInfo(TestSection.Basket, "PaymentRefId", autoclose = false) {
    override fun dynamicTitle(): String {
      // Builds a two-line label: the basket id, then the payment reference under the title
      // PaymentRefId. There is no execute override, so picking this entry does nothing.
      return "Basket ID: ${AccountHolder.shoppingCart.basketId}\n$title: ${AccountHolder.shoppingCart.paymentRef}"
    }
  },
  KeepBasketAfterPayment(TestSection.Basket, "Basket stickiness", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      Preferences.toggleRemoveBasketAfterPayment()
    }

    override fun dynamicTitle(): String {
      // The value is negated because the stored flag means remove after payment, so true here
      // means the basket is kept.
      return "$title: ${!Preferences.isRemoveBasketAfterPayment}"
    }
  },
  AddAmountToBasket(TestSection.Basket, "Add 1DKK to basket", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // Toggles between 0 and 100. Any non-zero value, not only 100, reads as true in the title
      // and is reset to 0 on the next pick.
      if (Preferences.additionalBasketAmount == 0L) {
        Preferences.additionalBasketAmount = 100
      } else {
        Preferences.additionalBasketAmount = 0
      }
    }

    override fun dynamicTitle(): String {
      return "$title: ${Preferences.additionalBasketAmount != 0L}"
    }
  },
  // Network test items
  SetShowWifi(TestSection.Network, "Always show wifi popup", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // Flips the flag. The title prints the raw Boolean.
      Preferences.devAlwaysShowWifi = !Preferences.devAlwaysShowWifi
    }

    override fun dynamicTitle(): String {
      return "$title: ${Preferences.devAlwaysShowWifi}"
    }
  },
  SetWifi(TestSection.Network, "Enter WiFi Details", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      showWifiDialog(host)
    }

    override fun dynamicTitle(): String {
      // Shows the saved SSID, which is the first element of the stored pair, or "Not set" when no
      // pair is stored.
      return "$title: ${Preferences.getDevPreferredWifi()?.first ?: "Not set"}"
    }

    private fun showWifiDialog(host: BaseActivity<*>) {
      val dialogView = LayoutInflater.from(host).inflate(R.layout.set_wifi_dialog, null)
      val ssidField = dialogView.findViewById<EditText>(R.id.ssidField)
      val passwordField = dialogView.findViewById<EditText>(R.id.passwordField)
      // Masks the password characters as they are typed.
      passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

      AlertDialog.Builder(host)
        .setTitle("Enter WiFi Details")
        .setView(dialogView)
        .setPositiveButton("Save") { _, _ ->
          val ssid = ssidField.text.toString()
          val password = passwordField.text.toString()
          // Logs the SSID, with the password replaced by asterisks.
          println("SSID: $ssid, Password: ***")
          // Stores the SSID and password as a pair. Blank fields are saved as empty strings, and
          // the change event follows.
          Preferences.setDevPreferredWifi(Pair(ssid, password))
          EventProvider.postEvent(DeveloperItemsDataChangedEvent())
        }
        .setNegativeButton("Cancel", null)
        .show()
    }
  },
  // Token test items
  IdpIdToken(TestSection.Token, "Id token", autoclose = false) {
    override fun dynamicTitle(): String {
      return "$title: ${AccountHolder.profile.getSafeIdToken()}"
    }

    override fun execute(host: BaseActivity<*>) {
      // Copies only when an id token exists. When it is null, nothing happens and no toast is
      // shown.
      AccountHolder.profile.getSafeIdToken()?.let { idToken ->
        copyToClipboard(
          idToken,
          host
        )
      }
    }
  },
  IdpAccessToken(TestSection.Token, "Access Token", autoclose = false) {
    override fun dynamicTitle(): String {
      // Shows "n/a" when no access token is stored. execute below copies the token only when it is
      // non-null.
      return "$title: ${Preferences.pkcsAccessToken ?: "n/a"}"
    }

    override fun execute(host: BaseActivity<*>) {
      Preferences.pkcsAccessToken?.let { accessToken ->
        copyToClipboard(
          accessToken,
          host
        )
      }
    }
  },
  IdpRefreshToken(TestSection.Token, "Refresh Token", autoclose = false) {
    override fun dynamicTitle(): String {
      // Same pattern as the access token entry, using the stored refresh token.
      return "$title: ${Preferences.pkcsRefreshToken ?: "n/a"}"
    }

    override fun execute(host: BaseActivity<*>) {
      Preferences.pkcsRefreshToken?.let { refreshToken ->
        copyToClipboard(
          refreshToken,
          host
        )
      }
    }
  },
  IdpSpoofDeviceId(TestSection.Token, "Set invalid device id: { \"id\":\"887FC4C4-BA00-4905-BF64-0DD0ADFABB8D\", \"key\":\"\" }", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
       // Sets a fixed id and key on the current profile through apply, then assigns the same
       // profile back to AccountHolder.profile.
       AccountHolder.profile = AccountHolder.profile.apply {
         setCustomDeviceId("887FC4C4-BA00-4905-BF64-0DD0ADFABB8D","323EACD1-BC35-4789-9FEF-E5708A4992CC")
       }

      Toast.makeText(host, "Device ID Spoofed", Toast.LENGTH_SHORT).show()
    }
  },
  IdpSpoofAccessToken(TestSection.Token, "Set invalid id token - test.user@mail.example", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      val idpTokenHandle = ParametersProvider.instance.idpTokensManager
      // Works only when no external token manager is configured. In that case, the stored PKCE id
      // token and the profile's id token are both replaced with the same fixed token. When a
      // manager exists, nothing changes and a toast says so.
      if (idpTokenHandle == null) {
        Preferences.updatePkcsIdToken("eyJhbGciOiJSUzI1NiIsInR5cCI6IkpXVCIsImtpZCI6ImxpTUZRV1Fqc1dTdGl5RkFKV1VZR1c2YkNkZVdkM1hWUFVOcXI3V1BOZGMifQ.eyJzdWIiOiI1ZmNiMTE2Ny03NGQ2LTQyMGItOWY3ZS01MDllNzgzZjk3ZTIiLCJlbWFpbCI6InVuazIzM0BzcHJpbnRpbmcuaW8iLCJlbWFpbF92ZXJpZmllZCI6dHJ1ZSwiZ2lneWFfdWlkIjoiYTAzZDMyZWFmYzYwNDEyNGIwMTc2MWViZjE4Zjk3Y2YiLCJ0ZW5hbnRJZCI6NCwiZmFtaWx5X25hbWUiOiJLb3ZpIiwiZ2l2ZW5fbmFtZSI6Ik5pa3NhIiwibmlja25hbWUiOiJOaWtzYSBLb3ZpIiwibWl0SWQiOiJkMGRlNGVlMC0wZmMwLTRhOTMtYjk2ZS1lN2JmOGE5Zjc2OGYiLCJtaXRJZF9vdmVyMTgiOnRydWUsIm5lbWlkX3BpZCI6bnVsbCwibmVtaWRfb3ZlcjE4IjpudWxsLCJuZW1pZF92ZXJpZmllZCI6bnVsbCwiYXV0aF90aW1lIjoxNjgzNzk4NTUyLCJub25jZSI6IkVFTENTSyIsImF1ZCI6InNjYW4tYW5kLWdvIiwiZXhwIjo0ODM3Mzk4NTUyLCJpYXQiOjE2ODM3OTg1NTIsImlzcyI6Imh0dHBzOi8vdC1pZHAuZHNnYXBwcy5kayJ9.bWt9OgyrWKIiNqFOa2Ur7ETUI8z_1tTKfsWTDF0f0v9IFg9RGc_fCnEaaVFWfmbD7V4RHMI2S6wyWjCw_P-__FjdSPeMtMMtcYLe-NiVKKPWZd0ZKfjyuAdw8Igvrtefzpa_-x_NKYSAsz205G8adZ3kA7KSBbA7WbM2dndkDQ-JH49ZLopyS5LeJWnZury2g4ClUHmyXsLNtXb-WSP06DeDPJJQdxwaLTBSvIHBCWZNbIQcD87kFv2OOlrvMZrHDoPLfJhN88tMOPs-YrHLrYej15GS1Dyn9dKFA5IZTNf-tWwNqYpNY6SV_qT-ZOIDp1HvoxtUdSi2DUQNL8m7Rg")
        AccountHolder.profile = AccountHolder.profile.apply { idToken = "eyJhbGciOiJSUzI1NiIsInR5cCI6IkpXVCIsImtpZCI6ImxpTUZRV1Fqc1dTdGl5RkFKV1VZR1c2YkNkZVdkM1hWUFVOcXI3V1BOZGMifQ.eyJzdWIiOiI1ZmNiMTE2Ny03NGQ2LTQyMGItOWY3ZS01MDllNzgzZjk3ZTIiLCJlbWFpbCI6InVuazIzM0BzcHJpbnRpbmcuaW8iLCJlbWFpbF92ZXJpZmllZCI6dHJ1ZSwiZ2lneWFfdWlkIjoiYTAzZDMyZWFmYzYwNDEyNGIwMTc2MWViZjE4Zjk3Y2YiLCJ0ZW5hbnRJZCI6NCwiZmFtaWx5X25hbWUiOiJLb3ZpIiwiZ2l2ZW5fbmFtZSI6Ik5pa3NhIiwibmlja25hbWUiOiJOaWtzYSBLb3ZpIiwibWl0SWQiOiJkMGRlNGVlMC0wZmMwLTRhOTMtYjk2ZS1lN2JmOGE5Zjc2OGYiLCJtaXRJZF9vdmVyMTgiOnRydWUsIm5lbWlkX3BpZCI6bnVsbCwibmVtaWRfb3ZlcjE4IjpudWxsLCJuZW1pZF92ZXJpZmllZCI6bnVsbCwiYXV0aF90aW1lIjoxNjgzNzk4NTUyLCJub25jZSI6IkVFTENTSyIsImF1ZCI6InNjYW4tYW5kLWdvIiwiZXhwIjo0ODM3Mzk4NTUyLCJpYXQiOjE2ODM3OTg1NTIsImlzcyI6Imh0dHBzOi8vdC1pZHAuZHNnYXBwcy5kayJ9.bWt9OgyrWKIiNqFOa2Ur7ETUI8z_1tTKfsWTDF0f0v9IFg9RGc_fCnEaaVFWfmbD7V4RHMI2S6wyWjCw_P-__FjdSPeMtMMtcYLe-NiVKKPWZd0ZKfjyuAdw8Igvrtefzpa_-x_NKYSAsz205G8adZ3kA7KSBbA7WbM2dndkDQ-JH49ZLopyS5LeJWnZury2g4ClUHmyXsLNtXb-WSP06DeDPJJQdxwaLTBSvIHBCWZNbIQcD87kFv2OOlrvMZrHDoPLfJhN88tMOPs-YrHLrYej15GS1Dyn9dKFA5IZTNf-tWwNqYpNY6SV_qT-ZOIDp1HvoxtUdSi2DUQNL8m7Rg" }

        Toast.makeText(host, "ID Token Spoofed", Toast.LENGTH_SHORT).show()
      } else {
        Toast.makeText(host, "Cannot replace ID token - it is managed by external provider", Toast.LENGTH_SHORT).show()
      }
    }
  },
  SecureGatewayQR(TestSection.Other, "Allow QR code screenshots", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      Preferences.isGatewayQrSecure = !Preferences.isGatewayQrSecure
    }

    override fun dynamicTitle(): String {
      // The status is inverted: the title reads ON when isGatewayQrSecure is false, to match the
      // entry's wording about allowing screenshots.
      val status = if (Preferences.isGatewayQrSecure) "OFF" else "ON"
      return "$title: $status"
    }
  },
  ForceShowAlarmDeactivationHints(TestSection.Other, "Force Show Alarm Deactivation Hints", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // Flips the flag on AccountHolder directly rather than in Preferences.
      AccountHolder.forceShowAlarmDeactivationHints = !AccountHolder.forceShowAlarmDeactivationHints
    }

    override fun dynamicTitle(): String {
      return "$title: ${AccountHolder.forceShowAlarmDeactivationHints}"
    }
  },
  ResetNews(TestSection.Other, "Reset all news") {
    override fun execute(host: BaseActivity<*>) {
      // Autoclose keeps its default of true, so the menu can close right after the reset.
      AccountHolder.resetNews()
    }
  },
  CardsManagement(TestSection.Other, "Cards Management") {
    override fun execute(host: BaseActivity<*>) {
      // Starts CardsActivity with a plain explicit Intent rather than the Anko helper used
      // elsewhere.
      host.startActivity(Intent(host, CardsActivity::class.java))
    }
  },
  EventInspector(TestSection.Other, "Events Inspector") {
    override fun execute(host: BaseActivity<*>) {
      host.startActivity<EventsActivity>()
    }
  },
  // App
  ApplicationInfo(TestSection.ApplicationInfo, "Application Info", autoclose = false) {
    override fun dynamicTitle(): String {
      val url = ParametersProvider.instance.mobilePayRedirectUrl
      // Builds a multi-line, display-only label from the install id, the profile's device id,
      // config strings and the redirect URL from parameters.
      return "Client trace id: ${Preferences.installId}\n" +
          "Device id: ${AccountHolder.profile.sgpPhoneId}\n" +
          "Tenant Alias: ${ResourceProvider.getConfigValueString(R.string.TENANT_ALIAS)}\n" +
          "Version Info: 3.9.1178 ${ResourceProvider.getConfigValueString(R.string.BUILD_REVISION)}\n" +
          "Build date: ${ResourceProvider.getConfigValueString(R.string.BUILD_DATE)}\n" +
          "Payment Server: ${ResourceProvider.getConfigValueString(R.string.SGP_API_URL)}\n" +
          "MP scheme: $url"
    }
  },
  IdpPkcsVerifier(TestSection.ApplicationInfo, "IDP PKCE Verifier", autoclose = false) {
    override fun dynamicTitle(): String {
      // Shows the stored verifier's data, and execute copies the same value.
      return "$title: ${Preferences.pkcsVerifier.data}"
    }

    override fun execute(host: BaseActivity<*>) {
      copyToClipboard(
        Preferences.pkcsVerifier.data,
        host
      )
    }
  },
  IdpRevertToBeforeATRTmode(TestSection.UserInfo, "Remote AT/RT and revert app state to \"before new IDP\" mode", autoclose = false) {
    override fun execute(host: BaseActivity<*>) {
      // Clears the stored PKCE tokens. The toast confirms the change, and the menu stays open.
      Preferences.clearPkcsTokens()
      Toast.makeText(host, "AT/RT/PKCS data removed", Toast.LENGTH_SHORT).show()
    }
  },
  UserInfo(TestSection.UserInfo, "User Info", autoclose = false) {
    override fun dynamicTitle(): String {
      // When logged in, parses the safe id token into claims and shows sub, nemid_pid and mitId,
      // each blank when absent. When logged out, shows a fixed message instead.
      return if (AccountHolder.profile.isLoggedIn) {
        val parseIdpToken = JwtUtil.parseIdpToken(AccountHolder.profile.getSafeIdToken())

        "User id: ${parseIdpToken["sub"] ?: ""}\n" +
            "User nem id: ${parseIdpToken["nemid_pid"] ?: ""}\n" +
            "User mit id: ${parseIdpToken["mitId"] ?: ""}"
      } else
        "UserID: No Id_token stored"
    }
  };

  /**
   * Default hooks: every entry is listed, labeled by its title and does nothing on pick, unless a
   * constant overrides the hook it needs.
   */
  open fun shouldHide(): Boolean = false

  open fun dynamicTitle(): String {
    return title
  }

  open fun execute(host: BaseActivity<*>) {}

  /** Puts the value on the clipboard so a developer can paste it elsewhere. */
  fun copyToClipboard(text: String, host: BaseActivity<*>) {
    val clipboard = host.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    // The entry's title is used as the clip label, and the copied text is plain.
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(title, text))
    Toast.makeText(host, "Copied to clipboard", Toast.LENGTH_SHORT).show()
  }
}
