/*
 * Bridges PermissionHelper's result to ImageWithDescriptionFragment: a granted request starts the
 * download, and a denied one does nothing.
 */
package app.bridarix.com.e4e.fragments;

import permissions.runtime.check.PermissionCallback;

class PermissionCallbackListener implements PermissionCallback {

	final ImageWithDescriptionFragment fragment;

	PermissionCallbackListener(ImageWithDescriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDenied() {
	}

	@Override
	public void onGranted() {
		fragment.onDownloadRequested();
	}
}
