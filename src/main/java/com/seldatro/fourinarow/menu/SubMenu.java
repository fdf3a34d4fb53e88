/*
 * An abstract menu base that adds a back button to the shared scene setup. onLoadScene creates the
 * button scaled by the camera's Y factor. onClickListener routes its clicks to
 * ButtonManager.botonAtrasOCerrarPulsado, attachear adds it to the scene, and registrarTouchAreas
 * makes it touchable.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.sprite.ButtonSprite;

public abstract class SubMenu extends MenuComun {

    public ButtonSprite botonAtras;

    @Override
    public void onLoadScene() {
        //las subclases deben llamar a este onLoadScene(), porque aqui se crea el botonAtras
        //si no se hace, el boton atras sera nulo
        super.onLoadScene();
        float cameraScaleFactorY = ResourceManager.getInstance().cameraScaleFactorY;
        cargarBotonAtras(cameraScaleFactorY);
    }

    private void cargarBotonAtras(float scaleY){
        botonAtras = new ButtonSprite(0, 0, ResourceManager.botonAtras, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        botonAtras.setScale(scaleY);
        botonAtras.setAnchorCenter(0f, 0f);
        // With the anchor at the bottom-left, the button sits a 5% margin in from the left and
        // 1.05 scaled heights below the camera top.
        botonAtras.setPosition(botonAtras.getHeight() * scaleY * 0.05f, ResourceManager.getInstance().cameraAltura - (botonAtras.getHeight() * scaleY) * 1.05f);
    }



    /**
     * This sets only the back-button handler. An override that skips it leaves the button without
     * a listener.
     */
    protected void onClickListener(){
        onClickListenerBotonAtras();
    }

    private void onClickListenerBotonAtras(){
        botonAtras.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                ButtonManager.botonAtrasOCerrarPulsado();
            }
        });
    }


    @Override
    protected void attachear() {
        // The button is attached after the base children, so it is drawn above them.
        super.attachear();
        attachChild(botonAtras);
    }

    @Override
    protected void registrarTouchAreas(){
        registerTouchArea(botonAtras);
    }
}
