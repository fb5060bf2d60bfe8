/*
 * Command-line entry that prints one reply for each argument; only "lib_version", in any case, is
 * recognised and returns LIB_VERSION.
 */
package com.misalia.core;

public class Res {
    public static final String LIB_VERSION = "1.0.0";
    
    
    
    public static void main(String[] args){
        for(String arg: args){
            System.out.println(processRequest(arg));
        }
    }
    
    private static String processRequest(String arg){
        if(arg.equalsIgnoreCase("lib_version")){
            return LIB_VERSION;
        }
        return "Request \"" + arg + "\" returned null";
    }
}
