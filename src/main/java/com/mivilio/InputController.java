package com.mivilio;

import com.badlogic.gdx.InputAdapter;

/**
 * Input processor the screens install; each overrides only the events it handles.
 */
public class InputController extends InputAdapter {
}
