package com.seldatro.fourinarow;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.entity.text.Text;

public abstract class Util {

	
	public static void reescalarXTexto(final Text texto, final float anchuraMaxima){
				
		// Only the X scale is changed; the Y scale set before the call is kept.
		final float escalaX = texto.getScaleX();
		final float escalaY = texto.getScaleY();
		// Width is taken with the Y scale, so the X scale in place before the call does not count
		// toward the width tested.
		final float anchuraTexto = texto.getWidth() * escalaY;

		if(anchuraTexto > anchuraMaxima){
			final float reescalado = anchuraMaxima / anchuraTexto;
			texto.setScale(reescalado * escalaX, escalaY);
		}else{
			texto.setScale(escalaX, escalaY);
		}
	}
	

	/**
	 * Busca el índice en un array de enteros con mayor valor, si casualmente hay más de una en el mismo índice aletoriza
	 * @param array
	 * @return
	 */
	public static int buscarIndiceValorMaximo(int[] array){
		
		int out = -1;
		
		int length = array.length;
		
		//Buscamos el valor máximo
		int aux = -100000;
		for(int i=0; i<length; i++){
			if(array[i] > aux){
				aux = array[i];
			}
		}
		
		//Vemos hay algún valor más repetido
		List<Integer> iMaxRepes = new ArrayList<Integer>(length);
		for(int i=0; i<length; i++){
			if(array[i] == aux){
				iMaxRepes.add(i);
			}
		}
		
		//Sorteamos en caso de igualdad
		if(iMaxRepes.size() < 1){
			out = -1;
		}
		else{
			Random aleatorio = new Random();
			int posicionGanadora = aleatorio.nextInt(iMaxRepes.size());
			out = iMaxRepes.get(posicionGanadora);
		}
		
		return out;
		
	}
	
	/**
	 * Busca el índice en un array de enteros con el menor valor, si casualmente hay más de una en el mismo índice aletoriza
	 * @param array
	 * @return
	 */
	public static int buscarIndiceValorMinimo(int[] array){
		
		int out = -1;
		
		int length = array.length;
		
		//Buscamos el valor mínimo
		int aux = 1000000;
		for(int i=0; i<length; i++){
			if(array[i] < aux){
				aux = array[i];
			}
		}
		
		//Vemos hay algún valor más repetido
		List<Integer> iMinRepes = new ArrayList<Integer>(length);
		for(int i=0; i<length; i++){
			if(array[i] == aux){
				iMinRepes.add(i);
			}
		}
		
		//Sorteamos en caso de igualdad
		if(iMinRepes.size() < 1){
			out = -1;
		}
		else{
			Random aleatorio = new Random();
			int posicionGanadora = aleatorio.nextInt(iMinRepes.size());
			out = iMinRepes.get(posicionGanadora);
		}
		
		return out;
		
	}
}
