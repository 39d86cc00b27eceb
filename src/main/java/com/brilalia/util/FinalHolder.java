package com.brilalia.util;

import java.util.ArrayList;

public class FinalHolder<T> {

	/**
	 * Holds at most one element; get throws if nothing was set yet.
	 */
	private final ArrayList<T> holder = new ArrayList<>(1);

	public static <C>  FinalHolder<C> create(){
		return new FinalHolder<C>();
	}

	public T get() {
		return holder.get(0);
	}

	public void set(T value) {
		holder.clear();
		holder.add(value); //have to use holder because it is final
	}

}
