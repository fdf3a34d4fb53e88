/*
 * Point with equality by coordinates against any Point and a matching arithmetic hash.
 */
package com.seldatro.fourinarow;

import android.graphics.Point;

public class Punto extends Point {

	public Punto() {
		super();
	}
	
	public Punto(int cx, int cy) {
		super(cx, cy);
	}
	public Punto(Point src) {
		super(src);
	}

	@Override
	public boolean equals(Object item) {
		
		boolean out = false;
		
		if(item instanceof Point){
			Point p = (Point)item;
			out = (this.x == p.x & this.y == p.y );
		}
		
		return out; 
	}
	
	public int hashCode() {
         // Hash is x*100+y, so (2,3) gives 203.
         return ( x*100 + y );
	} 
	
	
}
