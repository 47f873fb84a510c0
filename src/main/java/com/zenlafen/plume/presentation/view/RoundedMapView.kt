/*
 * A MapView that clips everything it draws to a rounded rectangle, optionally draws a border over
 * it, and shows a route between two points. Construction calls onCreate(null) and requests the map
 * asynchronously; when the map is ready it is stored and fitCameraToRoute runs. drawRoute always
 * stores the polyline but adds markers only if the map is already ready. If drawRoute runs first,
 * onMapReady adds the polyline, but the markers are still null, so the camera does not move.
 * Corner radius and stroke width come from attributes and pass through dpToPx at draw time.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.ui.extensions.dpToPx
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.vodafone.superwifi.R

class RoundedMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MapView(context, attrs, defStyle) {

    private var cornerRadius: Float = 0.toFloat()
    private var strokeWidth: Float = 0.toFloat()
    /**
     * White doubles as the "no border" value: dispatchDraw skips the stroke when the color is
     * still white, which is also the attribute default.
     */
    private var strokeColor: Int = Color.WHITE
    private var bounds = RectF()
    private val strokePaint: Paint = Paint()

    init {
        strokePaint.style = Paint.Style.STROKE

        // configure google map
        this.onCreate(null)
        this.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                MapsInitializer.initialize(context.applicationContext)
                this@RoundedMapView.googleMap = googleMap
                this@RoundedMapView.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                fitCameraToRoute()
            }
        })


        readStyledAttributes(attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving before clipping and restoring to this count afterwards keeps the rounded clip
        // from affecting anything drawn after this view.
        val checkpoint = canvas?.save()
        val clipPath = Path().apply {
            addRoundRect(
                bounds,
                cornerRadius.dpToPx(context),
                cornerRadius.dpToPx(context),
                Path.Direction.CW
            )
        }
        canvas?.clipPath(clipPath)
        // The children are drawn first, so the border lies on top of the map.
        super.dispatchDraw(canvas)

        // The border is drawn after the children, so it sits on top of the map tiles and inside
        // the same clip.
        if (strokeColor != Color.WHITE) {
            strokePaint.apply {
                strokeWidth = this@RoundedMapView.strokeWidth.dpToPx(context)
                color = strokeColor
            }
            canvas?.drawRoundRect(
                bounds,
                cornerRadius.dpToPx(context),
                cornerRadius.dpToPx(context),
                strokePaint
            )
        }

        if (checkpoint != null) {
            canvas?.restoreToCount(checkpoint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Bounds start at 0,0 because dispatchDraw works in the view's own coordinates; they are
        // refreshed on every layout so the clip follows size changes.
        bounds.set(0F, 0F, width.toFloat(), height.toFloat())
    }

    private lateinit var googleMap: GoogleMap

    private var deviceMarker: Marker? = null
    private var securityMarker: Marker? = null
    private var routeLine: PolylineOptions? = null

    /**
     * The isInitialized check makes this a no-op before the map is ready. MAP_TYPE_NONE hides the
     * tiles, while routeLine and the marker fields keep their old values.
     */
    fun clearMap() {
        if (this::googleMap.isInitialized) {
            googleMap.clear()
            googleMap.mapType = GoogleMap.MAP_TYPE_NONE
        }
    }

    fun drawRoute(latLngSecurity: LatLng, latLngDevice: LatLng) {
        routeLine = PolylineOptions()
            .width(2f.dpToPx(context))
            .geodesic(true)
            .color(ContextCompat.getColor(context, R.color.maps_location_line))
            .add(latLngSecurity).add(latLngDevice)

        // fitCameraToRoute reads googleMap directly, so it is only called here after this check or
        // from onMapReady, where the map has just been assigned.
        if (this::googleMap.isInitialized) {
            googleMap.apply {
                securityMarker = addMarker(
                    MarkerOptions().position(latLngSecurity)
                )

                deviceMarker = addMarker(
                    MarkerOptions().position(latLngDevice)
                )
            }

            fitCameraToRoute()
        }
    }

    private fun fitCameraToRoute() {
        routeLine?.apply {
            googleMap.apply {
                addPolyline(routeLine)
                if (deviceMarker != null && securityMarker != null) {
                    // The bounds include only the two marker positions, with 10 pixels of padding.
                    // moveCamera jumps there, then animateCamera runs the same update again.
                    val cuj: CameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        LatLngBounds.builder().include(deviceMarker?.position).include(securityMarker?.position)
                            .build(), 10
                    )
                    googleMap.moveCamera(cuj)
                    googleMap.animateCamera(cuj)
                }
            }
        }
    }


    /**
     * Index 0 is the corner radius, 2 the stroke width and 1 the stroke color; getDimension
     * returns 0 when an attribute is unset, so the corners stay square and the stroke has zero
     * width.
     */
    private fun readStyledAttributes(attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.RoundedMapView
        ).apply {
            cornerRadius = getDimension(0, 0f)
            strokeWidth = getDimension(2, 0f)
            strokeColor = getColor(1, Color.WHITE)
            recycle()
        }
    }

}
