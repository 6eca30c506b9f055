/*
 * The routes screen's contract: the presenter shows or hides the result, error, book and deep-link
 * views, and it moves between route pages by their index in the last list passed to showRoutes.
 * SnappingState names the positions of a bottom sheet, from collapsed through anchored to
 * expanded.
 */
package io.door2door.connect.mainScreen.features.routes.view

import android.content.Intent
import app.mainscreen.base.BaseScreenView
import io.door2door.connect.mainScreen.features.routes.model.RouteModel

enum class SnappingState { COLLAPSED, ANCHORED, STARTED_SCROLLING_ABOVE_ANCHOR_SNAP, EXPANDED }

interface RoutesView : BaseScreenView {
    fun showRoutes(routes: List<RouteModel>)
    fun showRouteResults()
    fun hideRouteResults()
    fun showNoRoutesError()
    fun hideNoRoutesError()
    fun showErrorView(title: String, description: String, imageId: Int)
    fun moveToPage(position: Int)
    fun smoothScrollToPage(position: Int)
    fun showRouteOnMap(position: Int)
    fun collapseRouteDetailsBottomSheets()
    fun enableRouteDetailsBottomSheetsTouch(position: Int)
    fun disableRouteDetailsBottomSheetsTouch()
    fun showBookButton(position: Int)
    fun hideBookButton(position: Int)
    fun showDeepLinkButton(text: String)
    fun hideDeepLinkButton()
    fun openActivity(intent: Intent)
}
