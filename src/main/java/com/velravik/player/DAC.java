/*
 * Prints one bit of an integer to standard output, numbering bit positions from one.
 */
package com.velravik.player;

public class DAC {

    public static void print(int value, int nB) {
        if(nB>0){
            System.out.print("DAC:  "+((value>>(nB-1))&1)+"\n");
        }
    }

    public void testDAC(){
        for(int i=1;i<6;i++){
            print(31,i);
        }
    }
}
