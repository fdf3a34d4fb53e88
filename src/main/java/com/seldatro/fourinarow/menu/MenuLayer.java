/*
 * Base for overlay menus that slide down from above the screen over 0.4 seconds and slide back up
 * when hidden. Two MoveYModifiers, built once in onLoadLayer, set the entrando and saliendo flags
 * from their start and finish callbacks. onHideLayer reads those flags to reverse an entrance
 * midway or to skip a second exit. Subclasses build on the background sprite and close button made
 * here.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.ManagedLayer;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class MenuLayer extends ManagedLayer 
{
	protected MoveYModifier entrada;
	protected MoveYModifier salida;
	
	protected Sprite fondoMenuLayer;
	protected ButtonSprite botonCerrar;
	/**
	 * Sizes come from the unscaled options background texture; the offsets below are fractions of
	 * it, 8% of its width for the left text margin and 89% of its height for the top button row.
	 */
	protected final float alturaFondoOpciones = ResourceManager.fondoOpciones.getHeight();
	protected final float anchuraFondoOpciones = ResourceManager.fondoOpciones.getWidth();
	protected final float transparenciaFondoBotones = 0.3f;
	protected final float tiempoMoveModifier = 0.4f;
	
	protected final float xTextoIzquierda = anchuraFondoOpciones*0.08f; //segun fondoOpciones
	protected final float yBotonesSuperiores = alturaFondoOpciones*0.89f;
	
	protected boolean entrando = false;
	protected boolean saliendo = false;
	
	protected MenuLayer()
	{
		super();
		// The layer's removal wait is 0.41 seconds, just past the slide duration.
		super.tiempoEsperaEliminacionLayer = tiempoMoveModifier + 0.01f;
	}
	
	@Override
	public void onLoadLayer()
	{
		float scale = ResourceManager.getInstance().cameraScaleFactorX;
		
		this.cargarModificadoresEntradaYSalida();
		this.cargarFondoYBotonesSuperiores(scale);
	}
	
	@Override
	public void onShowLayer()
	{
		// Reset restarts the slide from cameraAltura down to 0 each time the layer is shown.
		entrada.reset(tiempoMoveModifier, ResourceManager.getInstance().cameraAltura, 0);
		this.registerEntityModifier(entrada);
	}
	
	@Override
	public void onHideLayer()
	{
		if(entrando)
		{
			this.unregisterEntityModifier(entrada);
			// The exit starts from the current y, so an entrance cut off at y 400 of 800 slides
			// back from 400 to 800 over the full 0.4 seconds.
			salida.reset(tiempoMoveModifier, this.getY(), ResourceManager.getInstance().cameraAltura);
			this.registerEntityModifier(salida);
			entrando = false;
		}
		
		// While an exit is running, or was just started above, no second exit is started.
		else if(!saliendo)
		{
			salida.reset(tiempoMoveModifier, this.getY(), ResourceManager.getInstance().cameraAltura);
			this.registerEntityModifier(salida);
		}
	}
	
	@Override
	public void onUnloadLayer() {}
	
	private void cargarModificadoresEntradaYSalida()
	{
		entrada = new MoveYModifier(tiempoMoveModifier, ResourceManager.getInstance().cameraAltura, 0)
		{
			@Override
			protected void onModifierStarted(IEntity pItem)
			{
				super.onModifierStarted(pItem);
				entrando = true;
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				super.onModifierFinished(pItem);
				entrando = false;
			}
		};
		// Each modifier removes itself when done, so registering it again on the next show or hide
		// does not leave two copies running.
		entrada.setAutoUnregisterWhenFinished(true);
		
		salida = new MoveYModifier(tiempoMoveModifier, 0, ResourceManager.getInstance().cameraAltura)
		{
			@Override
			protected void onModifierStarted(IEntity pItem)
			{
				super.onModifierStarted(pItem);
				saliendo = true;
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				super.onModifierFinished(pItem);
				saliendo = false;
			}
		};
		salida.setAutoUnregisterWhenFinished(true);
	}
	
	protected void cargarFondoYBotonesSuperiores(float pScale)
	{
		ITextureRegion tex = ResourceManager.fondoOpciones;
		
		// Only the statistics layer swaps in its own background texture; the sizes and offsets
		// above still come from fondoOpciones.
		if(this instanceof StatsLayer)
			tex = ResourceManager.fondoEstadisticas;
		
		fondoMenuLayer = new Sprite(ResourceManager.getInstance().cameraAnchura/2, ResourceManager.getInstance().cameraAltura/2, tex, ResourceManager.getEngine().getVertexBufferObjectManager()); 
		fondoMenuLayer.setScale(pScale);
		
		botonCerrar = new ButtonSprite(anchuraFondoOpciones*0.89f, yBotonesSuperiores, ResourceManager.botonCerrar, ResourceManager.getEngine().getVertexBufferObjectManager());
	}
	
	protected void onClickListener()
	{
		botonCerrar.setOnClickListener(new OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Closing goes through ButtonManager rather than hiding the layer here.
				ButtonManager.botonAtrasOCerrarPulsado();
			}
		});
	}
}
