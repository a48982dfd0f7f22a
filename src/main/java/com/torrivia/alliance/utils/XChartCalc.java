/*
 * Converts a circle centre, radius and angle in degrees into a point on that circle. The result is
 * kept in fields that the getters read, so CalcArcEndPointXY must be called first. Adding the sine
 * to y means angles run clockwise on a y-down canvas. For example, centre (100,100), radius 50 and
 * angle 90 give (100,150).
 */
package com.torrivia.alliance.utils;

/**
 * 根据圆心坐标、半径、角度计算圆上的坐标
 */
public class XChartCalc {
	private float posX = 0;
	private float posY = 0;
	/**
	 * 根据圆心坐标、半径、角度计算圆上的坐标
	 * @param cirX 圆心X坐标
	 * @param cirY 圆心Y坐标
	 * @param radius 半径
	 * @param cirAngle 角度
	 */
	public void CalcArcEndPointXY(float cirX,float cirY,float radius,float cirAngle){   
		float arcAngle = (float) (Math.PI * cirAngle / 180.0);
    	if (cirAngle < 90)
    	{
    		this.posX =  cirX + (float)(Math.cos(arcAngle)) * radius;
    		this.posY =  cirY + (float)(Math.sin(arcAngle)) * radius;
    	}
    	else if (cirAngle == 90)
    	{
    		this.posX =  cirX;
    		this.posY =  cirY + radius;
    	}
    	else if (cirAngle > 90 && cirAngle < 180)
    	{
    		// Each branch reduces the angle to its acute reference angle and picks the signs by
    		// quadrant. For example, 120 uses 60: x = cx - cos60*r.
    		arcAngle = (float) (Math.PI * (180 - cirAngle) / 180.0);
    		this.posX =  cirX - (float)(Math.cos(arcAngle)) * radius;
    		this.posY =  cirY + (float)(Math.sin(arcAngle)) * radius;
    	}
    	else if (cirAngle == 180)
    	{
    		this.posX =  cirX - radius;
    		this.posY =  cirY;
    	}
    	else if (cirAngle > 180 && cirAngle < 270)
    	{
    		arcAngle = (float) (Math.PI * (cirAngle - 180) / 180.0);
    		this.posX =  cirX - (float)(Math.cos(arcAngle)) * radius;
    		this.posY =  cirY - (float)(Math.sin(arcAngle)) * radius;
    	}
    	else if (cirAngle == 270)
    	{
    		this.posX =  cirX;
    		this.posY =  cirY - radius;
    	}
    	else
    	{
    		// Angles from 270 upward, including 360 and beyond, take this branch. For example, 300
    		// uses 60: x = cx + cos60*r and y = cy - sin60*r.
    		arcAngle = (float) (Math.PI * (360 - cirAngle) / 180.0);
    		this.posX =  cirX + (float)(Math.cos(arcAngle)) * radius;
    		this.posY =  cirY - (float)(Math.sin(arcAngle)) * radius;
    	}
	}
	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}
	
}
