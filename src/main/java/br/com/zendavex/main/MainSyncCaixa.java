package br.com.zendavex.main;

import br.com.biblioteca.Biblioteca;
import br.com.financeiro.infra.beans.AdministradoraCartao;
import br.com.financeiro.infra.dao.AdministradoraCartaoDAO;
import br.com.zendavex.dao.CaixaDAO;
import br.com.zendavex.dao.DomDAO;
import br.com.zendavex.enums.Operacao;
import br.com.zendavex.exceptions.SyncCaixaException;
import br.com.systech.classes.beans.CidadeIbge;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.CodigoBarras;
import br.com.systech.classes.beans.Crediario;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.ProdutoDerivado;
import br.com.systech.classes.beans.ProdutoEstoque;
import br.com.systech.classes.beans.ProdutoImagem;
import br.com.systech.classes.beans.ProdutoInsumo;
import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.CodigoBarrasDAO;
import br.com.systech.classes.dao.CrediarioDAO;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.dao.ProdutoDAO;
import br.com.systech.classes.dao.ProdutoDerivadoDAO;
import br.com.systech.classes.dao.ProdutoEstoqueDAO;
import br.com.systech.classes.dao.ProdutoImagemDAO;
import br.com.systech.classes.dao.ProdutoInsumoDAO;
import br.com.systech.classes.dao.UsuarioDAO;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Synchronizes records to the box (PDV) database, logging any errors that occur...
 *
 */
public class MainSyncCaixa {

    /**
     * All these DAOs are created once, when the class loads. An exception in any constructor
     * surfaces as ExceptionInInitializerError before main's try block runs, so it never reaches
     * buildMessageLog.
     */
    private static final Logger LOGGER = LogManager.getLogger(MainSyncCaixa.class);
    private static final CaixaDAO caixaDAO = new CaixaDAO();
    private static final ProdutoEstoqueDAO produtoEstoqueDAO = new ProdutoEstoqueDAO();
    /**
     * produtoDAO gets the same ProdutoEstoqueDAO instance that alterarProdutoEstoque uses
     * directly.
     */
    private static final ProdutoDAO produtoDAO = new ProdutoDAO(produtoEstoqueDAO);
    private static final DomDAO domDAO = new DomDAO();
    private static final CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
    private static final ClienteDAO clienteDAO = new ClienteDAO();
    private static final UsuarioDAO usuarioDAO = new UsuarioDAO();
    private static final EmpresaDAO empresaDAO = new EmpresaDAO();
    private static final ProdutoInsumoDAO produtoInsumoDAO = new ProdutoInsumoDAO();
    private static final ProdutoImagemDAO produtoImagemDAO = new ProdutoImagemDAO();
    private static final ProdutoDerivadoDAO produtoDerivadoDAO = new ProdutoDerivadoDAO();
    private static final CrediarioDAO crediarioDAO = new CrediarioDAO();
    private static final AdministradoraCartaoDAO administradoraCartaoDAO = new AdministradoraCartaoDAO();
    private static final TrayUtil trayUtil = new TrayUtil();

    /**
     * Start of application...
     * Call to synchronize register...
     *
     * @param args
     */
    //<editor-fold defaultstate="collapsed" desc="main">   
    public static void main(String[] args) {
        // The path is relative, so conf/log4j2.xml is looked up from the working directory the
        // process starts in.
        Configurator.initialize(null, "conf/log4j2.xml");

        // status is never set to false here. The loop only ends when an exception outside the
        // per-record catch reaches the outer catch.
        boolean status = true;

        try {
            // This is read once at startup and every poll uses the same caixa code. A failure here
            // ends main before the loop begins.
            int codigo_caixa = caixaDAO.getCaixa();

            LOGGER.warn("Sincronização PDV iniciada...");
            while (status) {
                // Pending domain records for this caixa are fetched again on every pass.
                List<DominiosSync> listaRegistro = domDAO.get("P", codigo_caixa);

                if (!listaRegistro.isEmpty()) {
                    // Records are handled one at a time, in list order. Any exception is caught per
                    // record, such as a NullPointerException from a null getCidadeIbge(), so one
                    // failing record does not stop the rest of the batch or the loop.
                    listaRegistro.forEach((t) -> {
                        try {
                            // The boolean result is ignored. A false return just leaves the domain
                            // record unmarked.
                            controleRegistro(t);
                        } catch (Exception error) {
                            // buildMessageLog sleeps 30 s, so each failing record delays the ones
                            // after it. Three failures in one pass add 90 s on top of the 30 s
                            // pause below.
                            buildMessageLog(error);
                        }
                    });
                }

                // This is 30000 ms, or 30 s, between polls. An interrupt here throws
                // InterruptedException into the outer catch and ends the loop.
                Thread.sleep(30000);
            }

        } catch (Exception error) {
            // Any exception outside the per-record catch lands here. main returns after logging,
            // so synchronization stops until the process is started again.
            buildMessageLog(error);
        }
    }//</editor-fold> 

    /**
     * Logs the error with its stack trace, shows a tray alert and waits
     * before continuing...
     *
     * @param error
     */
    private static void buildMessageLog(Exception error) {
        try {
            StringBuilder msgLogger = new StringBuilder();
            // The message falls back to "Erro interno" when verifica yields no value.
            msgLogger.append("\nERROR DETAIL ---> ").append(Biblioteca.verifica(error.getMessage()).orElse("Erro interno")).append("\n\n");

            // Frames are written one per line in getStackTrace order, so the most recent call
            // comes first.
            for (StackTraceElement stackTraceElement : error.getStackTrace()) {
                msgLogger.append(stackTraceElement.toString()).append("\n");
            }

            LOGGER.error("Erro ao sincronizar: " + msgLogger);
            // The tray alert carries no error detail. The detail goes only to the log written
            // above.
            trayUtil.setAlerta("Erro ao sincronizar registros (Gerente > PDV): Verifique o arquivo de log (/app/syncCaixa/logs)");

            // Every logged error is followed by a 30 s pause before the caller continues, which
            // also spaces out repeated tray alerts.
            Thread.sleep(30000);
        } catch (InterruptedException ex) {
            // The interrupt is only logged and the method returns normally. The thread's
            // interrupted status is already cleared when this exception is thrown, so the caller
            // does not see it.
            LOGGER.error("InterruptedException: " + ex);
        }
    }

    /**
     * Parameter passed is the operation that will be performed; on success
     * the domain record is marked as synchronized...
     *
     * @param sync
     * @return
     * @throws SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="controleRegistro">  
    private static boolean controleRegistro(DominiosSync sync) throws SyncCaixaException {

        // The record's operation code is mapped to Operacao. An unknown code throws
        // IllegalArgumentException, which the per-record catch in main logs.
        Operacao operacao = Operacao.getOperacao(sync.getOperacao());

        // Each handler calls domDAO.attRegistro and returns true only in two cases: after its
        // caixa write succeeds, or when the source record is treated as absent.
        switch (operacao) {
            case INSERIR_PRODUTO:
                return inserirProduto(sync);
            case ALTERAR_PRODUTO:
                return alterarProduto(sync);
            case INSERIR_CODIGO_BARRAS:
                return inserirCodigoBarras(sync);
            case ALTERAR_CODIGO_BARRAS:
                return alterarCodigoBarras(sync);
            case EXCLUIR_CODIGO_BARRAS:
                return excluirCodigoBarras(sync);
            case INSERIR_CLIENTE_SIMPLIFICADO:
                return inserirClienteSimplificado(sync);
            case INSERIR_CLIENTE_FISICO:
                return inserirClienteFisico(sync);
            case INSERIR_CLIENTE_JURIDICO:
                return inserirClienteJuridico(sync);
            case ALTERAR_CLIENTE_SIMPLIFICADO:
                return alterarClienteSimplificado(sync);
            case ALTERAR_CLIENTE_FISICO:
                return alterarClienteFisico(sync);
            case ALTERAR_CLIENTE_JURIDICO:
                return alterarClienteJuridico(sync);
            case INSERIR_EMPRESA:
                return inserirEmpresa(sync);
            case ALTERAR_EMPRESA:
                return alterarEmpresa(sync);
            case INSERIR_PRODUTO_INSUMO:
                return inserirProdutoInsumo(sync);
            case ALTERAR_PRODUTO_INSUMO:
                return alterarProdutoInsumo(sync);
            case EXCLUIR_PRODUTO_INSUMO:
                return excluirProdutoInsumo(sync);
            case INSERIR_USUARIO:
                return inserirUsuario(sync);
            case ALTERAR_USUARIO:
                return alterarUsuario(sync);
            case ALTERAR_CREDIARIO:
                return alterarCrediario(sync);
            case INSERIR_IMAGEM_PRODUTO:
                return inserirProdutoImagem(sync);
            case ALTERAR_IMAGEM_PRODUTO:
                return alterarProdutoImagem(sync);
            case EXCLUIR_IMAGEM_PRODUTO:
                return excluirProdutoImagem(sync);
            case INSERIR_PRODUTO_DERIVADO:
                return inserirProdutoDerivado(sync);
            case ALTERAR_PRODUTO_DERIVADO:
                return alterarProdutoDerivado(sync);
            case EXCLUIR_PRODUTO_DERIVADO:
                return excluirProdutoDerivado(sync);
            case ALTERAR_PRODUTO_ESTOQUE:
                return alterarProdutoEstoque(sync);
            case INSERIR_ADMINISTRADORA_CARTAO:
                return inserirAdministradoraCartao(sync);
            case ALTERAR_ADMINISTRADORA_CARTAO:
                return alterarAdministradoraCartao(sync);
            case EXCLUIR_ADMINISTRADORA_CARTAO:
                return excluirAdministradoraCartao(sync);
        }

        // An Operacao with no case here returns false, and its domain record is left unmarked.
        return false;
    }//</editor-fold> 

    /**
     * Method responsible for inserting new item into the box database... From
     * the domain record (Id) this method locates the item and returns the
     * complete object to be inserted into the box database...
     *
     * @param sync
     */
    //<editor-fold defaultstate="collapsed" desc="inserirProduto">   
    private static boolean inserirProduto(DominiosSync sync) throws SyncCaixaException {
        // Unlike the barcode, insumo, image, derivado and card handlers, this one makes no codigo
        // 0 check. The fetched product goes to the caixa insert as returned.
        Produto produto = produtoDAO.get(sync.getRegistro());
        // attRegistro runs only after the caixa write succeeds. On false the domain record stays
        // unmarked.
        if (caixaDAO.inserir(produto)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado produto...");
            return true;
        }
        return false;
    }//</editor-fold> 

    /**
     * Method responsible for changing item the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarProduto">  
    private static boolean alterarProduto(DominiosSync sync) throws SyncCaixaException {
        // This follows the same contract as inserirProduto: no absence check, and the record is
        // marked only on success.
        Produto produto_alterado = produtoDAO.get(sync.getRegistro());
        if (caixaDAO.alterar(produto_alterado)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado produto alterado...");
            return true;
        }
        return false;
    }//</editor-fold> 

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirCodigoBarras">   
    private static boolean inserirCodigoBarras(DominiosSync sync) throws SyncCaixaException {

        CodigoBarras codigoBarras = codigoBarrasDAO.get(sync.getRegistro());

        // codigo 0 is treated as a barcode not found on the master side.
        if (codigoBarras.getCodigo() != 0) {
            if (caixaDAO.inserir(codigoBarras)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado codigo barras...");
                return true;
            }
            return false;
        } else {
            // The record is marked and reported as success even though nothing was written to the
            // caixa.
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("codigo barras não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for changing item the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarCodigoBarras">   
    private static boolean alterarCodigoBarras(DominiosSync sync) throws SyncCaixaException {
        //From ID code barras master bank find item...
        CodigoBarras codigoBarras = codigoBarrasDAO.get(sync.getRegistro());

        // The same absence rule as inserirCodigoBarras applies here.
        if (codigoBarras.getCodigo() != 0) {
            if (caixaDAO.alterar(codigoBarras)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado codigo barras alterado...");
                return true;
            }
            return false;
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("codigo barras não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for excluding codigo tabela barras...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="excluirCodigoBarras">  
    private static boolean excluirCodigoBarras(DominiosSync sync) throws SyncCaixaException {
        //From ID code barras delete the local item...   

        if (caixaDAO.excluirCB(sync.getRegistro())) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado codigo barras excluido...");
            return true;
        } else {
            // A false delete leaves the domain record unmarked. Deletion has no "não existe"
            // shortcut like the insert and update paths have.
            return false;
        }
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirClienteSimplificado">
    private static boolean inserirClienteSimplificado(DominiosSync sync) throws SyncCaixaException {
        // getCidadeIbge() must be non-null here. Otherwise the NullPointerException is logged by
        // the per-record catch in main and the record stays unmarked.
        Cliente clienteSimp = clienteDAO.get(sync.getRegistro());
        //REGISTER CITY OF CUSTOMER BOX...

        CidadeIbge cidadeSimp = caixaDAO.get(String.valueOf(clienteSimp.getCidadeIbge().getCodigo()));
        // A city whose nome comes back null is treated as absent from the caixa, and it is copied
        // before the customer is written. The city insert's result is not checked; only the
        // customer write decides the return value.
        if (cidadeSimp.getNome() == null) {
            caixaDAO.inserir(clienteSimp.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade...");
        }

        if (caixaDAO.inserir(clienteSimp)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado cliente...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirClienteFisico">   
    private static boolean inserirClienteFisico(DominiosSync sync) throws SyncCaixaException {
        Cliente clienteFisico = clienteDAO.get(sync.getRegistro());
        //REGISTER CITY OF CUSTOMER BOX...

        CidadeIbge cidadeFisico = caixaDAO.get(String.valueOf(clienteFisico.getCidadeIbge().getCodigo()));
        // The same city rule as inserirClienteSimplificado applies here.
        if (cidadeFisico.getNome() == null) {
            caixaDAO.inserir(clienteFisico.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade...");
        }

        // Physical customers use a dedicated insert rather than the generic inserir overload.
        if (caixaDAO.inserirClienteFisico(clienteFisico)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado cliente...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirClienteJuridico">
    private static boolean inserirClienteJuridico(DominiosSync sync) throws SyncCaixaException {
        Cliente clienteJuridico = clienteDAO.get(sync.getRegistro());
        //REGISTER CITY OF CUSTOMER BOX...

        CidadeIbge cidadeJuridico = caixaDAO.get(String.valueOf(clienteJuridico.getCidadeIbge().getCodigo()));
        // The same city rule as inserirClienteSimplificado applies here.
        if (cidadeJuridico.getNome() == null) {
            caixaDAO.inserir(clienteJuridico.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade...");
        }

        // Legal-entity customers use a dedicated insert rather than the generic inserir overload.
        if (caixaDAO.inserirClienteJuridico(clienteJuridico)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado cliente...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for alterar into the box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarClienteSimplificado">
    private static boolean alterarClienteSimplificado(DominiosSync sync) throws SyncCaixaException {
        Cliente clienteSimp_alterado = clienteDAO.get(sync.getRegistro());
        //REGISTER CITY OF CUSTOMER BOX...

        CidadeIbge cidadeclienteSimp_alterado = caixaDAO.get(String.valueOf(clienteSimp_alterado.getCidadeIbge().getCodigo()));

        // Even on update a missing city is only inserted. Cities already in the caixa are never
        // updated from the master.
        if (cidadeclienteSimp_alterado.getNome() == null) {
            caixaDAO.inserir(clienteSimp_alterado.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade de empresa alterada...");
        }

        //CHANGE CUSTOMER...
        if (caixaDAO.alterarClienteSimplificado(clienteSimp_alterado)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado cliente...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for changing into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarClienteFisico">
    private static boolean alterarClienteFisico(DominiosSync sync) throws SyncCaixaException {
        Cliente clienteFisico_alterado = clienteDAO.get(sync.getRegistro());
        //REGISTER CITY OF CUSTOMER BOX...

        CidadeIbge cidadeclienteFisico_alterado = caixaDAO.get(String.valueOf(clienteFisico_alterado.getCidadeIbge().getCodigo()));

        // The same city rule as alterarClienteSimplificado applies here.
        if (cidadeclienteFisico_alterado.getNome() == null) {
            caixaDAO.inserir(clienteFisico_alterado.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade de empresa alterada...");
        }

        //CHANGE CUSTOMER...
        if (caixaDAO.alterarClienteFisico(clienteFisico_alterado)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado cliente...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for changing into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarClienteJuridico">
    private static boolean alterarClienteJuridico(DominiosSync sync) throws SyncCaixaException {
        Cliente clienteJuridico_alterado = clienteDAO.get(sync.getRegistro());
        //REGISTER CITY OF CUSTOMER BOX...

        CidadeIbge cidadeclienteJuridico_alterado = caixaDAO.get(String.valueOf(clienteJuridico_alterado.getCidadeIbge().getCodigo()));

        // The same city rule as alterarClienteSimplificado applies here.
        if (cidadeclienteJuridico_alterado.getNome() == null) {
            caixaDAO.inserir(clienteJuridico_alterado.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade de empresa alterada...");
        }

        //CHANGE CUSTOMER...
        if (caixaDAO.alterarClienteJuridico(clienteJuridico_alterado)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado cliente...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirEmpresa">
    private static boolean inserirEmpresa(DominiosSync sync) throws SyncCaixaException {
        //From ID FIND company...
        Empresa empresa = empresaDAO.get(sync.getRegistro());
        //REGISTER CITY OF COMPANY BOX...
        CidadeIbge cidadeEmpresa = caixaDAO.get(String.valueOf(empresa.getCidadeIbge().getCodigo()));
        // The same city rule as for customers applies: a missing city is inserted unchecked before
        // the company.
        if (cidadeEmpresa.getNome() == null) {
            caixaDAO.inserir(empresa.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade...");
        }

        if (caixaDAO.inserir(empresa)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado empresa...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for changing the company in the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarEmpresa">
    private static boolean alterarEmpresa(DominiosSync sync) throws SyncCaixaException {
        //From ID get empresa...
        Empresa empresa_alterado = empresaDAO.get(sync.getRegistro());

        //REGISTER CITY OF EMPRESA BOX...
        CidadeIbge cidadeEmpresaAlterado = caixaDAO.get(String.valueOf(empresa_alterado.getCidadeIbge().getCodigo()));

        // Cities are only ever inserted, never updated, even when the company itself is being
        // changed.
        if (cidadeEmpresaAlterado.getNome() == null) {
            caixaDAO.inserir(empresa_alterado.getCidadeIbge());
            LOGGER.warn("Sincronizado cidade de empresa alterada...");
        }

        if (caixaDAO.alterar(empresa_alterado)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado empresa...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirProdutoInsumo">
    private static boolean inserirProdutoInsumo(DominiosSync sync) throws SyncCaixaException {
        ProdutoInsumo insumo_inserir = produtoInsumoDAO.get(sync.getRegistro());

        // codigo 0 is treated as an insumo not found on the master side. The record is marked
        // without any write.
        if (insumo_inserir.getCodigo() != 0) {
            if (caixaDAO.inserir(insumo_inserir)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado insumo inserido...");
                return true;
            }
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Insumo: " + sync.getRegistro() + "não existe... Inserção não realizada");
            return true;
        }
        // This is reached only when the caixa insert returned false, so the domain record stays
        // unmarked.
        return false;
    }

    /**
     * This updates an insumo in the caixa. An insumo with codigo 0 is marked and reported as
     * success without any write. A failed caixa update returns false and leaves the record
     * unmarked.
     */
    private static boolean alterarProdutoInsumo(DominiosSync sync) throws SyncCaixaException {
        ProdutoInsumo insumo_alterar = produtoInsumoDAO.get(sync.getRegistro());

        if (insumo_alterar.getCodigo() != 0) {
            if (caixaDAO.alterar(insumo_alterar)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado insumo alterado...");
                return true;
            }
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Insumo: " + sync.getRegistro() + "não existe... Alteração não realizada");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for excluir insumo...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="excluirProdutoInsumo">
    private static boolean excluirProdutoInsumo(DominiosSync sync) throws SyncCaixaException {
        //EXCLUIR INSUMO...
        if (caixaDAO.excluirInsumo(sync.getRegistro())) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado insumo excluido...");
            return true;
        }

        // Any false result from excluirInsumo is logged as "não existe", whatever the cause. The
        // record is left unmarked and false is returned.
        LOGGER.warn("Insumo: " + sync.getRegistro() + "não existe...");
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirUsuario">
    private static boolean inserirUsuario(DominiosSync sync) throws SyncCaixaException {
        //ID SEARCH master database...
        Usuario usuario_inserir = usuarioDAO.get(sync.getRegistro());

        // Permissions are touched only when the user row itself was written.
        if (caixaDAO.inserir(usuario_inserir)) {
           
            // Existing permissions for this id are removed first, so the caixa ends up with
            // exactly the profile's current list rather than old grants plus new ones. A
            // SyncCaixaException here propagates and the domain record stays unmarked.
            caixaDAO.excluirPermissao(usuario_inserir.getId());

            // getPerfilUsuario() must be non-null. A failing permission insert is logged and
            // skipped, and the remaining permissions are still inserted.
            usuario_inserir.getPerfilUsuario().getPermissoes().forEach((rotulo) -> {
                try {
                    caixaDAO.inserirPermissao(usuario_inserir.getId(), rotulo);
                } catch (SyncCaixaException ex) {
                    LOGGER.error("inserirUsuario => " + usuario_inserir.toString() + "\n" + ex);
                }
            });

            // The record is marked even if some permission inserts failed above. Marking depends
            // only on the user write.
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado usuario inserido...");
            return true;
        }
        return false;
    }//</editor-fold>
    
    /**
     * Method responsible for changing record in the database box...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarUsuario">
    private static boolean alterarUsuario(DominiosSync sync) throws SyncCaixaException {
        //ID SEARCH master database...
        Usuario usuario_alterar = usuarioDAO.get(sync.getRegistro());

        if (caixaDAO.alterar(usuario_alterar)) {

            // The same replace-all rule as inserirUsuario applies: delete every permission for the
            // id, then insert the profile's list.
            caixaDAO.excluirPermissao(usuario_alterar.getId());

            usuario_alterar.getPerfilUsuario().getPermissoes().forEach((rotulo) -> {
                try {
                    caixaDAO.inserirPermissao(usuario_alterar.getId(), rotulo);
                } catch (SyncCaixaException ex) {
                    LOGGER.error("inserirPermissao => " + rotulo + "\n" + ex);
                }
            });

            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado usuario alterado...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for change credit...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarCrediario">
    private static boolean alterarCrediario(DominiosSync sync) throws SyncCaixaException {
        //FROM ID search for credit...
        Crediario crediario = crediarioDAO.get(sync.getRegistro());

        // No absence check is made. The fetched Crediario is written as returned.
        if (caixaDAO.alterar(crediario)) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado crediario alterado...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirProdutoImagem">
    private static boolean inserirProdutoImagem(DominiosSync sync) throws SyncCaixaException {
        //From ID get image...
        ProdutoImagem produto_imagem = produtoImagemDAO.getImagemPorIDProduto(sync.getRegistro());

        // registro is passed as a product id, without the String conversion the other lookups use.
        // codigo 0 means no image was found, and the record is marked without writing.
        if (produto_imagem.getCodigo() != 0) {
            if (caixaDAO.inserir(produto_imagem)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado imagem inserido...");
                return true;
            }
            return false;
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Imagem não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for changing the record in the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarProdutoImagem">
    private static boolean alterarProdutoImagem(DominiosSync sync) throws SyncCaixaException {
        //From ID get image...
        ProdutoImagem produto_imagem = produtoImagemDAO.getImagemPorIDProduto(sync.getRegistro());

        // The same absence rule as inserirProdutoImagem applies here.
        if (produto_imagem.getCodigo() != 0) {
            if (caixaDAO.alterar(produto_imagem)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado imagem alterado...");
                return true;
            }
            return false;
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Imagem não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for deleting from the image in the database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="excluirProdutoImagem">
    private static boolean excluirProdutoImagem(DominiosSync sync) throws SyncCaixaException {
        // Deletion passes the registro id straight to the caixa with no master lookup. A false
        // result leaves the record unmarked.
        if (caixaDAO.excluirImagem(sync.getRegistro())) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado imagem excluido...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting into the box database...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirProdutoDerivado">
    private static boolean inserirProdutoDerivado(DominiosSync sync) throws SyncCaixaException {
        ProdutoDerivado produto_derivado = produtoDerivadoDAO.getProdutoDerivado(sync.getRegistro());

        // codigo 0 is treated as a derivado not found. The record is marked without writing.
        if (produto_derivado.getCodigo() != 0) {
            if (caixaDAO.inserir(produto_derivado)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado derivado inserido...");
                return true;
            }
            return false;
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("derivado não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for changing field database box os produd_derivado...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarProdutoDerivado">
    private static boolean alterarProdutoDerivado(DominiosSync sync) throws SyncCaixaException {
        ProdutoDerivado produto_derivado = produtoDerivadoDAO.getProdutoDerivado(sync.getRegistro());

        // The same absence rule as inserirProdutoDerivado applies here.
        if (produto_derivado.getCodigo() != 0) {
            if (caixaDAO.alterar(produto_derivado)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado derivado alterado...");
                return true;
            }
            return false;
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("derivado não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for deleting a product_derivado...
     *
     * @param sync
     * @return
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="excluirProdutoDerivado">
    private static boolean excluirProdutoDerivado(DominiosSync sync) throws SyncCaixaException {
        // A false delete result leaves the domain record unmarked.
        if (caixaDAO.excluirProdutoDerivado(sync.getRegistro())) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado derivado excluido...");
            return true;
        }
        return false;
    }//</editor-fold>

    /**
     * Method responsible for changing or inserting the product stock in the
     * box database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarProdutoEstoque">
    private static boolean alterarProdutoEstoque(DominiosSync sync) throws SyncCaixaException {
        //Search database master...
        ProdutoEstoque produtoEstoque = produtoEstoqueDAO.get(sync.getRegistro());

        //Search database Local PDV...
        if (caixaDAO.existsProdutoEstoque(sync.getRegistro())) {
            // Whether to update or insert is decided by what exists in the caixa, not the master.
            // A stock row missing locally is therefore created even for ALTERAR_ESTOQUE.
            if (caixaDAO.alterar(produtoEstoque)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado produto estoque alterado...");
                return true;
            }
        } else {
            if (caixaDAO.inserir(produtoEstoque)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado produto estoque inserido...");
                return true;
            }
        }
        // This is reached when either write returned false, and the record stays unmarked.
        return false;
    }//</editor-fold>

    /**
     * Method responsible for inserting administer into the database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="inserirAdministradoraCartao">
    private static boolean inserirAdministradoraCartao(DominiosSync sync) throws SyncCaixaException {

        AdministradoraCartao registro = administradoraCartaoDAO.get(sync.getRegistro());

        // The same absence rule as the other lookups applies, with the branches in reverse order.
        if (registro.getCodigo() == 0) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("administradora cartão não existe...");
            return true;
        } else {
            if (caixaDAO.inserir(registro)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado administradora cartão inserido...");
                return true;
            }
            return false;
        }
    }//</editor-fold>

    /**
     * Method responsible for changing administer into the database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="alterarAdministradoraCartao">
    private static boolean alterarAdministradoraCartao(DominiosSync sync) throws SyncCaixaException {

        AdministradoraCartao registro = administradoraCartaoDAO.get(sync.getRegistro());

        // codigo 0 is treated as not found. The record is marked without writing.
        if (registro.getCodigo() != 0) {
            if (caixaDAO.alterar(registro)) {
                domDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado administradora cartão alterado...");
                return true;
            }
            return false;
        } else {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("administradora cartão não existe...");
            return true;
        }
    }//</editor-fold>

    /**
     * Method responsible for excluding administer from database...
     *
     * @param sync
     * @return boolean
     * @throws br.com.zendavex.exceptions.SyncCaixaException
     */
    //<editor-fold defaultstate="collapsed" desc="excluirAdministradoraCartao">
    private static boolean excluirAdministradoraCartao(DominiosSync sync) throws SyncCaixaException {
        // A false delete result leaves the domain record unmarked.
        if (caixaDAO.excluirAdministradoraCartao(sync.getRegistro())) {
            domDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado administradora cartão excluido...");
            return true;
        }
        return false;
    }//</editor-fold>
}
