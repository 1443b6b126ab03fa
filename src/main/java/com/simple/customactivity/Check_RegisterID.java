/*
 * Check returns true when the stored ID has six or more characters; a null ID throws.
 */
package com.simple.customactivity;

public class Check_RegisterID 
{
	String RegisterID;
	final int MIN_REGISTER_ID_LENGTH = 6;
	public Check_RegisterID(String ID)
	{
		this.RegisterID =ID;
	}
	public boolean Check()
	{
		System.out.println("length = " + RegisterID.length());
		if(RegisterID.length()>=MIN_REGISTER_ID_LENGTH)
		{
			return true;
		}
		return false;
		
	}
	
}
