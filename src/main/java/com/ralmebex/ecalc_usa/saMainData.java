package com.ralmebex.ecalc_usa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class saMainData {

    public static final String sAppName = "Transformer Calculator";
    public static final String sAppVersion = "1.0.0.1";
    public static final String sCodeVersion = "None";

    /**
     * Objects are written one after another with no count, so fLoad reads until the stream ends.
     * Any failure shows an alert, so context must be able to show dialogs. fLoad alerts too, except
     * at the end of the stream or when no file has been saved yet.
     */
    public static void fSave(String sFile, ArrayList array,Context context){
        try (FileOutputStream fos = new FileOutputStream(sFile);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            for (int i=0; i<array.size(); i++) {
                oos.writeObject(array.get(i));}
            oos.flush();
        }catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Error!");
            String sWhat = "Saving error.  No data.";
            alertDialogBuilder.setMessage(sWhat);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {} });
            alertDialogBuilder.show();
        }
    }

    public static ArrayList fLoad(String sFile, Context context, ArrayList array){
        try (FileInputStream fis = new FileInputStream(sFile);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // reads until the end of the stream throws
            while (array.add(ois.readObject())){}
        }catch(EOFException | FileNotFoundException e) {
            // the end of the saved objects, or nothing saved yet
        }catch(Exception e) {
            new AlertDialog.Builder(context).setTitle("Error!").setMessage("Loading error.  Saved data could not be read.")
                    .setPositiveButton("OK", null).show();
        }
        return array;
    }
}
