/*
 * Plain data holder for one animal entry. It holds two ids, an x/y position, a bitmap name, a
 * blocking flag and the owning space, all copied straight from the constructor arguments.
 */
package com.lorriren.hypermeganoah.scene.gamestep1;

import com.lorriren.hypermeganoah.common.AbstractSpace;

public class AbstractAnimal
{
	public int idAnimal;
	public int id;
	public int xpos;
	public int ypos;
	public String bmpName;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false.
	 */
	public Boolean isBloc;
	public AbstractSpace absSpace;

	public AbstractAnimal( int _id, int _idAnimal, int _xpos, int _ypos, AbstractSpace _absSpace, String _bmpName, Boolean _isBloc )
	{

		id = _id;
		idAnimal = _idAnimal;
		xpos = _xpos;
		ypos = _ypos;
		bmpName = _bmpName;
		isBloc = _isBloc;
		absSpace = _absSpace;
	}
}
