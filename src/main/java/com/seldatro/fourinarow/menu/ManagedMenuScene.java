package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.ManagedScene;

/**
 * Menus stay loaded when they are left, so their sprites are built only once.
 */
public abstract class ManagedMenuScene extends ManagedScene {
	public ManagedMenuScene() {
		// Keeps menus loaded when showScene leaves them.
		unloadOnHidden = false;
	}
}
