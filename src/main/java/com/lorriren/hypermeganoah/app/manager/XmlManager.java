/*
 * Parses XML files from the internal "xml/" folder on first request and caches each root element
 * under its file name. The methods get, getXmlSize and existsAttribute resolve dotted paths such
 * as "file.tag[n].tag@attr" against those cached roots, where the first segment names the file and
 * each later tag is found with getElementsByTagName, which searches all descendants and not only
 * direct children. When parsing fails, the error is printed, DebugMe.e is called, and getXml
 * returns null.
 */
package com.lorriren.hypermeganoah.app.manager;

import com.badlogic.gdx.Gdx;
import com.lorriren.hypermeganoah.app.DebugMe;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlManager {
    
    private static XmlManager INSTANCE = null;
    /**
     * _aXml and _aXmlId are parallel lists: getXml appends to both together, so index i of one
     * matches index i of the other.
     */
    public ArrayList<Element> _aXml = new ArrayList<Element>();
    public ArrayList<String> _aXmlId = new ArrayList<String>();
    private DocumentBuilderFactory 
        _fabrique = DocumentBuilderFactory.newInstance();
    
    public static XmlManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new XmlManager();
        }
        return INSTANCE;
    }
    
    //
    //  Methods
    //
    
    public Element getXml(String xmlName) {
        Element racine;
        // Linear search of the cache by file name.
        for (int i=0; i < _aXml.size(); i++) {
            if (_aXmlId.get(i).equals(xmlName)) {
                return _aXml.get(i);
            }
        }
        DocumentBuilder docBuilder;    
        try    
        {  
            docBuilder = _fabrique.newDocumentBuilder();    
            try {
                // For example getXml("boat") reads "xml/boat.xml".
                InputStream xml = Gdx.files.internal("xml/"+xmlName+".xml").read();
                try {
                    Document document = docBuilder.parse( xml );    
                    racine = document.getDocumentElement();
                    // Only a successful parse is cached; after a failure the same name is parsed
                    // again on the next call.
                    _aXml.add(racine);
                    _aXmlId.add(xmlName);
                    return racine;
                }    
                catch(SAXException e){ 
                    e.printStackTrace();        
                    DebugMe.e("errorXML");
                }    
                finally {
                    // Closes the stream whether the parse succeeds or throws.
                    xml.close();
                }
            }    
            catch(IOException e){  
                e.printStackTrace();  
                DebugMe.e("error1XML");
            }    
        }    
        catch(ParserConfigurationException e) {  
                e.printStackTrace();        
                DebugMe.e("error2XML");
        }
        return null;
    }
    
    public Boolean existsAttribute(String s) {    
        Element xml = getXml(s.split("\\.")[0]);
        
        // Walks only the middle segments; each is a tag name with an optional [n] index that
        // defaults to 0. For example "shop.power[2]@price" steps to the third power element and
        // checks whether it has a price attribute. A last segment without '@' gives false, and an
        // index past the end leaves xml null so the next step throws.
        for ( int i=1; i<(s.split("\\.")).length-1; i++) {  
            String ss = s.split("\\.")[i];
            int idItem = 0;
            if (ss.split("\\[").length>1) {
                idItem = Integer.parseInt(ss.split("\\[")[1].split("\\]")[0]);
                ss = ss.split("\\[")[0];
            }
            
            NodeList l = xml.getElementsByTagName(ss);
            xml = (Element)l.item(idItem);
            
        }

        String last = s.split("\\.")[(s.split("\\.")).length-1];
            
        if (last.split("@").length>1) {
            return xml.hasAttribute(last.split("@")[1]);
        }
        
        return false;
    }
    
    
    public int getXmlSize(String s) {    
        Element xml = getXml(s.split("\\.")[0]);
        int out = 0;
        
        // Unlike get, this loop also walks the last segment and returns the number of elements
        // matching that tag under the element before it; for example "shop.power" gives the count
        // of power elements. A path that is only a file name gives 0.
        for ( int i=1; i<(s.split("\\.")).length; i++) {  
            String ss = s.split("\\.")[i];
            int idItem = 0;
            if (ss.split("\\[").length>1) {
                idItem = Integer.parseInt(ss.split("\\[")[1].split("\\]")[0]);
                ss = ss.split("\\[")[0];
            }
            NodeList l = xml.getElementsByTagName(ss);
            xml = (Element)l.item(idItem);
            
            if (i == (s.split("\\.")).length-1)
                out = l.getLength();
            
        }

        return out;
    }
    
    
    
    public String get(String s) {    
        Element xml = getXml(s.split("\\.")[0]);
        String out;
        
        for ( int i=1; i<(s.split("\\.")).length-1; i++) {    
            String ss = s.split("\\.")[i];
            int idItem = 0;
            if (ss.split("\\[").length>1) {
                idItem = Integer.parseInt(ss.split("\\[")[1].split("\\]")[0]);
                ss = ss.split("\\[")[0];
            }
            NodeList l = xml.getElementsByTagName(ss);
            xml = (Element)l.item(idItem);
                
        }
        
        // A last segment with '@' returns that attribute, which is "" when it is absent. Otherwise
        // it names a tag with an optional index whose text is returned; for example
        // "animals.animal[2].name" returns the text of the first name element under the third
        // animal.
        String last = s.split("\\.")[(s.split("\\.")).length-1];
        if (last.split("@").length>1) {
            out = xml.getAttribute(last.split("@")[1]);
        }
        else {
            int idItem = 0;
            if (last.split("\\[").length>1) {
                idItem = Integer.parseInt(last.split("\\[")[1].split("\\]")[0]);
                last = last.split("\\[")[0];
            }
            
            NodeList l = xml.getElementsByTagName(last);
            // An index past the end makes item() null, so getTextContent throws
            // NullPointerException.
            out = l.item(idItem).getTextContent();
        }
        
        return out;
    }
    
}
