/*
 * Checked exception that carries only a message; the filter parser raises it for a missing file.
 */
package model;

public class HaloException extends Exception 
{
    public HaloException(String err) 
    {
        super(err);
    }
}
