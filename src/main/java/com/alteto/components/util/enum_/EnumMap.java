package com.alteto.components.util.enum_;

import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Implementation d'enumeration. Elle sert a lister un ensemble de valeur d'une
 * enumeration. Tout objet de cette classe doit etre de type EnumIF
 * 
 * @see Enum
 * @see java.util.TreeMap
 */
public class EnumMap {

  /**
   * Associer le nom a la valeur d'enumeration.
   */
  private SortedMap _map;

  /**
   * Associer l'index a la valeur d'enumeration.
   */
  private TreeMap _list;

  /**
   * Table vide, creee avec la capacite specifiee, servant a initialiser les
   * listes.
   */
  private HashMap _tmap;

  /**
   * Constructeur d'une liste d'objet enumeration
   */
  public EnumMap() {
    _map = new TreeMap();
    _list = new TreeMap();
  }

  /**
   * Constructeur d'une liste d'objet enumeration avec capacite specifie
   */
  public EnumMap(int initialCapacity) {
    // TreeMap has no capacity of its own and copies the entries of the map it is given. _tmap is
    // new and empty, so both maps start empty, just as with the default constructor.
    _tmap = new HashMap(initialCapacity);
    _map = new TreeMap(_tmap);
    _list = new TreeMap(_tmap);
  }

  /**
   * Ajouter une valeur d'enum a la liste des enumerations
   * 
   * @param en
   *          Valeur d'enumeration a ajouter dans la liste
   * @exception Exception
   *              Si L'index de l'enum existe deja.
   */
  public void add(EnumIF en) throws Exception {
    Integer i = new Integer(en.indexOf());

    // Only the index must be unique. A repeated name passes this check and replaces the earlier
    // entry in _map, while both entries stay in _list.
    if (_list.containsKey(i)) {
      throw new Exception("index allready exist");
    }

    _list.put(i, en);

    // A null name makes this TreeMap put throw NullPointerException, after the index has already
    // been recorded in _list.
    _map.put(en.getName(), en);
  }

  /**
   * Retourne la valeur de l'enumeration selon son nom. Si aucune correspondance
   * n'existe entre le parametre 'name' et 'enum' aucun retour (null)
   * 
   * @param name
   *          Nom de l'enumeration a chercher
   * @return Enumeration de cette liste selon le nom
   */
  public EnumIF get(String name) {
    return (EnumIF) _map.get(name);
  }

  /**
   * Retounrer la valeur de l'enumeration selon son index. Si aucune valeurs
   * pour chaque index n'a ete associer a cette liste d'enumeration, retourner
   * un Objet null
   * 
   * @param index
   *          Index specifer pour retourner une valeur d'enumeration
   * @return Enumeration retouner
   */
  public EnumIF get(int index) {
    return (EnumIF) _list.get(new Integer(index));
  }

  /**
   * Retourner un iterateur
   * 
   * @return Retourner un iterateur
   */
  public Iterator iterator() {
    // Values come in ascending index order, because _list is a TreeMap keyed by Integer.
    return _list.values().iterator();
  }

  /**
   * Decrire cette enumeration sous la forme de String
   * 
   * @return Description de l'enumeration
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("Enumeration values : ");

    for (Iterator iter = iterator(); iter.hasNext();) {
      EnumIF element = (EnumIF) iter.next();

      sb.append(element.getName()).append(" = ").append(element.indexOf());

      // Values A=0 and B=1 give "Enumeration values : A = 0, B = 1.". An empty map gives only the
      // prefix, with no period.
      if (iter.hasNext()) {
        sb.append(", ");
      } else {
        sb.append(".");
      }

    }

    return sb.toString();
  }

}
