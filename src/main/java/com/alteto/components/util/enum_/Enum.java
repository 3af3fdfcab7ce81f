package com.alteto.components.util.enum_;

import java.util.Map;

/**
 * Classe permettant d'ajouter, dans un enumeration, un index associer a une
 * valeur de type Enum. L'index roule globalement. Il s'incremente chaque fois
 * qu'un constructeur sans index specifique est utilise
 * 
 * @see EnumMap
 */
public abstract class Enum implements EnumIF {

  // **********************************************************
  // *** Variables
  // **********************************************************

  /**
   * index de l'objet
   */
  private final int _index;

  /**
   * Nom associer a l'enumeration
   */
  private final String _name;

  /**
   * index global de l'enumeration code en dure
   */
  static int _globalIndex = 0;

  // **********************************************************
  // *** Constructeurs
  // **********************************************************

  /**
   * Constructeur pour un objet qui se nomme selon le parametre name et qui est
   * indexe globalement
   * 
   * @param name
   *          Nom du nouvel objet
   * @see #Enum(String, Map)
   * @see #Enum(String, int)
   */
  public Enum(String name) {
    // A null list means the object is registered nowhere, but it still takes the next value of the
    // global index.
    this(name, null);
  }

  /**
   * Cette operateur permet d'ajouter automatiquemenet l'objet dans la liste des
   * enumerations
   * 
   * @param name
   *          Nom du nouvel objet
   * @param list
   *          Enumeration dans lequelle on veut lister l'objet
   * @see #Enum(String, int)
   */
  public Enum(String name, Map list) {
    // Reads the shared counter, then increments it, so each call takes the next value: the first
    // such object gets 0 and the next gets 1. The counter is static in this base class, so the
    // sequence is shared by every subclass, not kept per enumeration.
    this(name, list, _globalIndex++);
  }

  /**
   * Constructeur pour un objet qui se nomme selon le parametre name contruit
   * avec un index specifique
   * <p>
   * Il est recommande d'utiliser cet operateur si on ne veut pas impacter
   * l'index globbal
   * </p>
   * 
   * @param index
   *          Index specifique
   * @param name
   *          Nom de l'objet
   * @see #Enum(String)
   * @see EnumIF
   * @see #Enum(String, Map)
   */
  public Enum(String name, int index) {
    // An explicit index leaves the global counter unchanged, so it can equal an index already
    // given out; EnumMap.add rejects such a duplicate.
    this(name, null, index);
  }

  /**
   * Constructeur permettant d'ajouter automatiquemenet l'objet dans la liste
   * des enumerations et de specifier un index particulier
   * 
   * @param name
   *          Nom du nouvel objet
   * @param index
   *          Specification d'un index particulier
   * @param list
   *          Enumeration dans lequelle on veut lister l'objet
   */
  public Enum(String name, Map list, int index) {
    super();
    _name = name;
    if (null != list) {
      // Registration is keyed by name, so a later object with the same name replaces the earlier
      // entry in that map.
      list.put(name, this);
    }
    _index = index;
  }

  /**
   * Retourner le nom Associer a cette valeur enumeration
   * 
   * @return Nom de la valeur d'enumeration
   */
  public final String getName() {
    return _name;
  }

  /**
   * Retourner l'index associer a la valeur de cette enumeration
   * 
   * @return Retourner l'index associer a la valeur de cette enumeration
   */
  public final int indexOf() {
    return _index;
  }

  /**
   * Imprimer le nom de l'enumeration courante
   * 
   * @return Nom de l'enumeration
   */
  public String toString() {
    // A class Color with name "RED" prints as "Color[RED]", prefixed by the class's package.
    return new StringBuffer().append(this.getClass().getName()).append("[")
        .append(_name).append("]").toString();
  }
}
