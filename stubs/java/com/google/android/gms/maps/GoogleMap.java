/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps; Google's map is a renderer backed by Play
 * services, which can't be had here). It draws a plain map: a ground with a grid that moves with the
 * camera (Web Mercator, 256 dp wide at zoom 0), the markers as labelled dots (or their icons) where
 * their positions lie around the camera's target. A tapped marker brings the camera to it and shows
 * its info window, from the InfoWindowAdapter when one is set; a tap on the ground closes it.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws a plain ground instead of Google's map tiles. Each marker is a TextView tagged with its
 * Marker, and onLayout places it by projecting its position through Web Mercator relative to the
 * camera target, which sits at the view's centre. onDraw offsets the grid by the same projection,
 * so moveCamera's relayout and redraw shift markers and grid together.
 */
public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final Surface surface;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;

    GoogleMap(Context context) {
        surface = new Surface(context);
    }

    public Marker addMarker(MarkerOptions options) {
        Context context = surface.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        Drawable dot;
        if (options.getIcon() != null) {
            dot = options.getIcon().load(context);
            // Icons are stretched to 32 dp square here, whereas the real map draws a resource's
            // bitmap at its own size.
            dot.setBounds(0, 0, (int) (32 * dp), (int) (32 * dp));
        } else {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(211, 47, 47));
            circle.setStroke((int) (2 * dp), Color.WHITE);
            circle.setBounds(0, 0, (int) (16 * dp), (int) (16 * dp));
            dot = circle;
        }
        TextView label = new TextView(context);
        label.setText(options.getTitle());
        label.setTextColor(Color.rgb(33, 33, 33));
        label.setCompoundDrawables(dot, null, null, null);
        label.setCompoundDrawablePadding((int) (4 * dp));
        Marker marker = new Marker(options, label);
        label.setTag(marker);
        label.setOnClickListener(v -> {
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
            showInfoWindow(marker);
        });
        surface.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        surface.requestLayout();
        surface.invalidate();
    }

    /** Moves at once: the plain map has no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void showInfoWindow(Marker marker) {
        surface.closeInfoWindow();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                TextView title = new TextView(surface.getContext());
                title.setText(marker.getTitle());
                contents = title;
            }
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke(2, Color.GRAY);
            frame.setCornerRadius(8);
            FrameLayout box = new FrameLayout(surface.getContext());
            box.setBackground(frame);
            box.setPadding(12, 12, 12, 12);
            box.addView(contents);
            window = box;
        }
        surface.infoMarker = marker;
        surface.infoWindow = window;
        surface.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Where the position lies in the world's pixels at the camera's zoom. */
    private double[] world(LatLng position) {
        double size = 256 * surface.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(position.latitude));
        return new double[] {(position.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    /** The map's view: the ground, the markers' views and the open info window. */
    final class Surface extends FrameLayout {
        private final Paint grid = new Paint();
        Marker infoMarker;
        View infoWindow;

        Surface(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(236, 239, 226));
            grid.setColor(Color.rgb(255, 255, 255));
            grid.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            setOnClickListener(v -> closeInfoWindow());
        }

        void closeInfoWindow() {
            if (infoWindow != null) {
                removeView(infoWindow);
            }
            infoWindow = null;
            infoMarker = null;
        }

        /** The marker's removal closes its info window too. */
        @Override
        public void onViewRemoved(View child) {
            super.onViewRemoved(child);
            if (infoMarker != null && child.getTag() == infoMarker) {
                closeInfoWindow();
            }
        }

        /** Screen point of the position: the camera's target is the view's centre. */
        private int[] point(LatLng position) {
            double[] at = world(position), centre = world(target);
            return new int[] {(int) Math.round(getWidth() / 2.0 + at[0] - centre[0]), (int) Math.round(getHeight() / 2.0 + at[1] - centre[1])};
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getTag() instanceof Marker) {
                    TextView label = (TextView) child;
                    int[] at = point(((Marker) child.getTag()).getPosition());
                    int x = at[0] - label.getCompoundDrawables()[0].getBounds().width() / 2 - label.getPaddingLeft();
                    int y = at[1] - child.getMeasuredHeight() / 2;
                    child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                }
            }
            if (infoWindow != null) {
                int[] at = point(infoMarker.getPosition());
                int x = at[0] - infoWindow.getMeasuredWidth() / 2, y = at[1] - 16 - infoWindow.getMeasuredHeight();
                infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float step = 96 * getResources().getDisplayMetrics().density;
            double[] centre = world(target);
            float x0 = (float) ((getWidth() / 2.0 - centre[0]) % step), y0 = (float) ((getHeight() / 2.0 - centre[1]) % step);
            for (float x = x0 < 0 ? x0 + step : x0; x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), grid);
            }
            for (float y = y0 < 0 ? y0 + step : y0; y < getHeight(); y += step) {
                canvas.drawLine(0, y, getWidth(), y, grid);
            }
        }
    }
}
