/*
 * Startup task for the map that waits for the 3D renderer and reloads a 2D map if it never becomes
 * ready, then restores the saved position and any known location.
 */
package unnamed;

class MapInitTask extends MapTask {
    final MapView mapView;

    MapInitTask(MapView mapView) {
        this.mapView = mapView;
    }

    // Polls the 3D renderer for up to 100 * 100 ms and falls back to the 2D map on timeout.
    @Override
    public void waitFor3dInit() throws InterruptedException {
        int i;

        // The loop stops early once the surface is ready and the renderer exists and reports
        // initialized; the null check runs before the initialized read.
        for (i = 0; i < 100 && (!mapView.surfaceReady || mapView.renderer == null || !mapView.renderer.initialized); i++) {
            Thread.sleep(100L);
        }

        // i reaches 100 only if every pass found the renderer unready, so an early success skips
        // the fallback.
        if (i >= 100) {
            Logger.warn("Init 3D Timeout, reload 2D map!");
            MapManager.getInstance().loadMap(mapView.container, mapView.getSettings(), MapType.MAP_TYPE_2D);
            MapUtils.showMessage(UiMessages.TIMEOUT_TITLE, UiMessages.TIMEOUT_MESSAGE);
        }
    }


    @Override
    public void applyPosition() {
        // error comes from MapTask; when it is set, no position is restored and it is printed
        // instead.
        if (error == null) {
            try {
                MapPosition position = this.mapView.getSavedPosition();
                if (position != null) {
                    this.mapView.setPosition(position);
                }

                if (this.mapView.location != null) {
                    // Latitude and longitude are narrowed from double to float for the native
                    // call.
                    this.mapView.renderer.nativeSetLocationLatLon((float) this.mapView.location.getLatitude(), (float) this.mapView.location.getLongitude(), -1, -1, 0, 0);
                    this.mapView.renderer.nativeSetMode(1002, (int) this.mapView.modeValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            error.printStackTrace();
        }
    }
}
