/*
 * Keeps constructor arguments only through weak references, so a subclass can read them back by
 * position with getParams and use hasGC to see whether any has been garbage collected before
 * acting on them. With the no-argument constructor the array stays null, so hasGC reports false
 * and getParams returns null.
 */
package com.dev.app.api.common;

import java.lang.ref.WeakReference;

public abstract class ObjectReference {
	WeakReference[] paramsWeakReference = null;

	public ObjectReference(Object... params) {
		if (params != null) {
			int len = params.length;
			paramsWeakReference = new WeakReference[len];
			for (int i = 0; i < len; i++) {
				// A null argument leaves its slot null, which hasGC later counts as lost, just
				// like a cleared reference.
				if (params[i] != null) {
					paramsWeakReference[i] = new WeakReference(params[i]);
				}
			}
		}
	}

	public ObjectReference() {
	}

	/**
	 *
	 * @return 是否丢失对象的引用
	 */
	protected boolean hasGC() {
		boolean isGC = false;
		if (paramsWeakReference != null) {
			int len = paramsWeakReference.length;
			for (int i = 0; i < len; i++) {
				WeakReference weakReferences = paramsWeakReference[i];
				if (weakReferences == null || weakReferences.get() == null) {
					isGC = true;
					break;
				}
			}
			return isGC;
		} else {
			return isGC;
		}
	}

	public <T> T getParams(int index) {
		T result = null;
		if (paramsWeakReference != null && paramsWeakReference.length > index) {
			WeakReference weakReferences = paramsWeakReference[index];
			if (weakReferences != null) {
				result = (T) weakReferences.get();
				if (result == null) {
					result = null;
				}
			}
		}
		return result;
	}
}
