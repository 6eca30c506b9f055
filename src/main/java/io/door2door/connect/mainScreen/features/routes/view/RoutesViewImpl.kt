/*
 * Renders route search results with plain views and reports every user action to a RoutesContract
 * presenter, whose field must be set before any input. showRoutes keeps the list and rebuilds both
 * the text rows and the map markers from it, so a route's index is the same in the list, on the
 * map and in page calls. The page on screen is held in currentPage, which the paging, booking,
 * ticket and error buttons read when clicked, and it changes only through showPage.
 */
package io.door2door.connect.mainScreen.features.routes.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.mainscreen.routes.presenter.RoutesContract
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.mainScreen.features.routes.model.ErrorRouteModel
import io.door2door.connect.mainScreen.features.routes.model.NormalRouteModel
import io.door2door.connect.mainScreen.features.routes.model.RouteModel
import io.door2door.connect.utils.ui.find

/** The route results: one page at a time with its details sheet, the list, and the markers on [mapMarkers]. */
class RoutesViewImpl(private val root: View, private val mapMarkers: ViewGroup) : RoutesView {

    lateinit var presenter: RoutesContract
    private var routes: List<RouteModel> = emptyList()
    /**
     * Index into routes of the page on screen; it is kept across showRoutes calls and clamped to
     * the new list there.
     */
    private var currentPage = 0
    private val context = root.context
    private val routeList = root.find<ViewGroup>(R.id.route_list)
    private val routeDetails = root.find<View>(R.id.route_details)
    private val bookButton = root.find<Button>(R.id.book_button)
    private val deepLinkButton = root.find<Button>(R.id.deep_link_button)
    private val sheetButtons = listOf(R.id.sheet_collapse, R.id.sheet_anchor, R.id.sheet_expand).map { root.find<Button>(it) }

    init {
        // Only asks the presenter; the page changes if the presenter answers through moveToPage,
        // which ignores indexes outside the list.
        root.find<Button>(R.id.previous_page).setOnClickListener { presenter.onRoutePageShown(currentPage - 1) }
        root.find<Button>(R.id.next_page).setOnClickListener { presenter.onRoutePageShown(currentPage + 1) }
        bookButton.setOnClickListener { presenter.onBookRequested(currentPage) }
        root.find<Button>(R.id.ticket_info_button).setOnClickListener { presenter.onTicketInfoRequested(currentPage) }
        deepLinkButton.setOnClickListener { presenter.onDeepLinkRequested() }
        root.find<Button>(R.id.call_operator_button).setOnClickListener {
            // The button is shown only for a normal route with a phone number, so this reads that
            // route's number.
            val phone = (routes.getOrNull(currentPage) as? NormalRouteModel)?.operatorPhone
            // ACTION_DIAL opens the dialer with the number filled in; the intent goes through the
            // presenter rather than being started here.
            presenter.openPhoneApp(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
        // The button is visible only while the current page holds an ErrorRouteModel, so routes
        // has an entry at currentPage and the type passed is that route's.
        root.find<Button>(R.id.route_error_action).setOnClickListener { presenter.onRouteErrorAction(routes[currentPage].type) }
        sheetButtons.forEachIndexed { index, button ->
            val state = listOf(SnappingState.COLLAPSED, SnappingState.ANCHORED, SnappingState.EXPANDED)[index]
            button.setOnClickListener {
                // Collapsing hides the details view before the presenter hears of the change;
                // anchoring and expanding both show it.
                routeDetails.visibility = if (state == SnappingState.COLLAPSED) View.GONE else View.VISIBLE
                presenter.onBottomSheetStateChanged(state, currentPage)
            }
        }
        (0..2).forEach { tab -> root.find<Button>(TABS[tab]).setOnClickListener { presenter.onCurrentPageChanged(tab) } }
        root.find<Button>(R.id.close_details).setOnClickListener { presenter.onRouteDetailsClosed() }
        root.find<Button>(R.id.close_planner).setOnClickListener { presenter.onPlannerDismissed() }
        root.find<Button>(R.id.retry_search).setOnClickListener { presenter.onSearchRetry() }
        root.find<Button>(R.id.reset_time).setOnClickListener { presenter.onTimePickerChanged() }
        root.find<Spinner>(R.id.sort_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = presenter.onRouteSortChanged(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        root.setOnTouchListener { _, event ->
            presenter.onTouchEvent(event)
            // Returning false leaves the touch unconsumed, so the root's own touch handling still
            // runs after the presenter sees it.
            false
        }
    }

    override fun showRoutes(routes: List<RouteModel>) {
        this.routes = routes
        routeList.removeAllViews()
        // Markers are rebuilt in the same loop as the list rows, so marker i belongs to routes[i],
        // which showRouteOnMap relies on.
        mapMarkers.removeAllViews()
        routes.forEachIndexed { index, route ->
            routeList.addView(TextView(context).apply {
                text = "${route.title} · ${route.details}"
                setPadding(0, 16, 0, 16)
                setOnClickListener { presenter.onRouteSelectedFromList(index) }
            })
            mapMarkers.addView(Button(context).apply {
                text = route.title
                setOnClickListener { presenter.onRouteIdSelected(route.id) }
            })
        }
        // Keeps the previous page when it still exists: with three routes and currentPage 4, page
        // 2 is shown. An empty list shows no page and leaves currentPage as it was.
        if (routes.isNotEmpty()) showPage(currentPage.coerceIn(routes.indices))
    }

    override fun showRouteResults() = setVisible(R.id.route_results, true)

    override fun hideRouteResults() = setVisible(R.id.route_results, false)

    override fun showNoRoutesError() {
        setVisible(R.id.no_routes_error, true)
        setVisible(R.id.retry_search, true)
    }

    override fun hideNoRoutesError() {
        setVisible(R.id.no_routes_error, false)
        setVisible(R.id.retry_search, false)
        // Also hides the view that showErrorView shows, so one call clears both kinds of error.
        setVisible(R.id.error_view, false)
    }

    override fun showErrorView(title: String, description: String, imageId: Int) {
        setVisible(R.id.error_view, true)
        root.find<ImageView>(R.id.error_image).setImageResource(imageId)
        root.find<TextView>(R.id.error_text).text = "$title\n$description"
    }

    override fun moveToPage(position: Int) {
        // Out-of-range positions, including any position on an empty list, are ignored without
        // telling the presenter.
        if (position !in routes.indices) return
        showPage(position)
        presenter.onRouteSelectedFromMap(position)
    }

    override fun smoothScrollToPage(position: Int) = moveToPage(position)

    override fun showRouteOnMap(position: Int) {
        // Dims every marker but the chosen one to half opacity; a position outside the markers
        // dims them all.
        for (i in 0 until mapMarkers.childCount) mapMarkers.getChildAt(i).alpha = if (i == position) 1f else 0.5f
    }

    override fun collapseRouteDetailsBottomSheets() {
        routeDetails.visibility = View.GONE
    }

    override fun enableRouteDetailsBottomSheetsTouch(position: Int) = sheetButtons.forEach { it.isEnabled = true }

    override fun disableRouteDetailsBottomSheetsTouch() = sheetButtons.forEach { it.isEnabled = false }

    override fun showBookButton(position: Int) {
        // Ignored unless position is the page on screen, since the one book button serves only
        // that page: with page 1 shown, a call for 2 does nothing.
        if (position == currentPage) bookButton.visibility = View.VISIBLE
    }

    override fun hideBookButton(position: Int) {
        if (position == currentPage) bookButton.visibility = View.GONE
    }

    override fun showDeepLinkButton(text: String) {
        deepLinkButton.text = text
        deepLinkButton.visibility = View.VISIBLE
    }

    override fun hideDeepLinkButton() {
        deepLinkButton.visibility = View.GONE
    }

    override fun openActivity(intent: Intent) = context.startActivity(intent)

    /** The time the search is for, on the time chip. */
    fun showTime(text: String) {
        root.find<TextView>(R.id.time_chip).text = text
    }

    private fun showPage(position: Int) {
        // The only place currentPage changes; callers check the index first, because
        // routes[position] throws when it is out of range.
        currentPage = position
        val route = routes[position]
        root.find<TextView>(R.id.route_page).text = "${route.title}\n${route.details}"
        root.find<Button>(R.id.route_error_action).apply {
            text = (route as? ErrorRouteModel)?.actionText
            visibility = if (route is ErrorRouteModel) View.VISIBLE else View.GONE
        }
        setVisible(R.id.ticket_info_button, route is NormalRouteModel)
        setVisible(R.id.call_operator_button, (route as? NormalRouteModel)?.operatorPhone != null)
        // Hiding previous on the first page and next on the last keeps a clicked page inside the
        // list: with three routes, page 2 hides next.
        setVisible(R.id.previous_page, position > 0)
        setVisible(R.id.next_page, position < routes.size - 1)
    }

    private fun setVisible(id: Int, visible: Boolean) {
        root.find<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * Detail tab ids, in the order whose index init reports to onCurrentPageChanged.
         */
        val TABS = listOf(R.id.details_tab_0, R.id.details_tab_1, R.id.details_tab_2)
    }
}
