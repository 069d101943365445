/*
 * Screen that blocks the app for a required update. Its only control opens the app's store listing
 * through an ACTION_VIEW intent.
 */
package com.melvinia.presentation.util.session

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.ForceUpdateBinding

class ForceUpdateActivity : BaseSessionActivity() {

  /**
   * Returned by text(), which the base onCreate uses for screen tracking. The property is already
   * set at construction, before onCreate runs.
   */
  private val screenName: String = "force_update"

  private lateinit var binding: ForceUpdateBinding

  companion object {
    fun newIntent(activity: Activity) = Intent(
      activity,
      ForceUpdateActivity::class.java
    )

    private fun openPlayStore(activity: ForceUpdateActivity, view: View) {
      val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=net.melvinia.android")
      )
      activity.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // binding is lateinit, so reading it before this line throws.
    binding = ForceUpdateBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.updateButton.setOnClickListener { view -> openPlayStore(this, view) }
  }

  override fun text(): String = screenName
}
